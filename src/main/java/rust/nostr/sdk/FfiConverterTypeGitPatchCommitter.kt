/*
 * Converts a GitPatchCommitter to and from a byte buffer as optional name, optional email,
 * timestamp and minute offset, in that order. Both optional strings use the same converter, so
 * swapping name and email in only one method would still decode, but with the two values
 * exchanged.
 */
package rust.nostr.sdk

public object FfiConverterTypeGitPatchCommitter: FfiConverterRustBuffer<GitPatchCommitter> {
    /**
     * The two identical optional-string reads are told apart only by position: the first is name
     * and the second is email.
     */
    override fun read(buf: ByteBuffer): GitPatchCommitter {
        return GitPatchCommitter(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterTypeTimestamp.read(buf),
            FfiConverterInt.read(buf),
        )
    }

    override fun allocationSize(value: GitPatchCommitter) = (
            FfiConverterOptionalString.allocationSize(value.`name`) +
            FfiConverterOptionalString.allocationSize(value.`email`) +
            FfiConverterTypeTimestamp.allocationSize(value.`timestamp`) +
            FfiConverterInt.allocationSize(value.`offsetMinutes`)
    )

    /**
     * The write order must mirror read and allocationSize exactly, because the buffer carries
     * nothing else that marks where one field ends and the next begins.
     */
    override fun write(value: GitPatchCommitter, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.`name`, buf)
        FfiConverterOptionalString.write(value.`email`, buf)
        FfiConverterTypeTimestamp.write(value.`timestamp`, buf)
        FfiConverterInt.write(value.`offsetMinutes`, buf)
    }
}
