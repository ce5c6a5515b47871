/*
 * Converts a GitPatch to and from a byte buffer as repository, patch content, euc and labels, in
 * that fixed order. read, write and allocationSize must match one another field by field, or every
 * later field is decoded from the wrong offset.
 */
package rust.nostr.sdk

public object FfiConverterTypeGitPatch: FfiConverterRustBuffer<GitPatch> {
    /**
     * The content field is a tagged variant, so how many bytes it consumes depends on the tag it
     * reads first.
     */
    override fun read(buf: ByteBuffer): GitPatch {
        return GitPatch(
            FfiConverterTypeCoordinate.read(buf),
            FfiConverterTypeGitPatchContent.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The content size differs by variant, because GitPatchContent's allocationSize picks the
     * branch that matches the value.
     */
    override fun allocationSize(value: GitPatch) = (
            FfiConverterTypeCoordinate.allocationSize(value.`repository`) +
            FfiConverterTypeGitPatchContent.allocationSize(value.`content`) +
            FfiConverterString.allocationSize(value.`euc`) +
            FfiConverterSequenceString.allocationSize(value.`labels`)
    )

    override fun write(value: GitPatch, buf: ByteBuffer) {
        FfiConverterTypeCoordinate.write(value.`repository`, buf)
        FfiConverterTypeGitPatchContent.write(value.`content`, buf)
        FfiConverterString.write(value.`euc`, buf)
        FfiConverterSequenceString.write(value.`labels`, buf)
    }
}
