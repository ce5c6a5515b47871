/*
 * Converts a GitIssue to and from a flat byte buffer as four fields in a fixed order: repository
 * coordinate, content, optional subject, then labels. The buffer holds no field names, so read,
 * write and allocationSize must all follow this exact order.
 */
package rust.nostr.sdk

public object FfiConverterTypeGitIssue: FfiConverterRustBuffer<GitIssue> {
    /**
     * Kotlin evaluates constructor arguments left to right, so each nested read consumes bytes in
     * the same order that write emits them.
     */
    override fun read(buf: ByteBuffer): GitIssue {
        return GitIssue(
            FfiConverterTypeCoordinate.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The total is the sum of each field converter's own size, so a buffer can be sized before
     * write runs.
     */
    override fun allocationSize(value: GitIssue) = (
            FfiConverterTypeCoordinate.allocationSize(value.`repository`) +
            FfiConverterString.allocationSize(value.`content`) +
            FfiConverterOptionalString.allocationSize(value.`subject`) +
            FfiConverterSequenceString.allocationSize(value.`labels`)
    )

    override fun write(value: GitIssue, buf: ByteBuffer) {
        FfiConverterTypeCoordinate.write(value.`repository`, buf)
        FfiConverterString.write(value.`content`, buf)
        FfiConverterOptionalString.write(value.`subject`, buf)
        FfiConverterSequenceString.write(value.`labels`, buf)
    }
}
