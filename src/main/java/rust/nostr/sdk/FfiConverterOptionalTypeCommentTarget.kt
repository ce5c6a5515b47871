/*
 * Handles a nullable CommentTarget in a RustBuffer. A single tag byte says whether one follows,
 * and the target itself is delegated to FfiConverterTypeCommentTarget for reading, sizing and
 * writing.
 */
package rust.nostr.sdk

internal object FfiConverterOptionalTypeCommentTarget: FfiConverterRustBuffer<CommentTarget?> {
    override fun read(buf: ByteBuffer): CommentTarget? {
        // The tag byte is consumed even when it is zero, so the next field starts right after it.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeCommentTarget.read(buf)
    }

    override fun allocationSize(value: CommentTarget?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeCommentTarget.allocationSize(value)
        }
    }

    override fun write(value: CommentTarget?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeCommentTarget.write(value, buf)
        }
    }
}
