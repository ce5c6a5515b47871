/*
 * Encodes an optional RejectedReason as a tag byte plus payload, and allocationSize must match
 * what write emits: null takes 1 byte, and a value takes 1 plus its own size.
 */
package rust.nostr.sdk

object FfiConverterOptionalTypeRejectedReason: FfiConverterRustBuffer<RejectedReason?> {
    override fun read(buf: ByteBuffer): RejectedReason? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRejectedReason.read(buf)
    }

    override fun allocationSize(value: RejectedReason?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeRejectedReason.allocationSize(value)
        }
    }

    override fun write(value: RejectedReason?, buf: ByteBuffer) {
        if (value == null) {
            // Only the 0 tag is written, and no payload follows.
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeRejectedReason.write(value, buf)
        }
    }
}
