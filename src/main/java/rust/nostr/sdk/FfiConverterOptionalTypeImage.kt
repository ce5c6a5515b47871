/*
 * Encodes a nullable Image as a tag byte followed, when the tag is 1, by the bytes that
 * FfiConverterTypeImage writes.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeImage: FfiConverterRustBuffer<Image?> {
    override fun read(buf: ByteBuffer): Image? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeImage.read(buf)
    }

    override fun allocationSize(value: Image?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The extra byte is the tag, so an Image needing n bytes reserves n + 1.
            return 1UL + FfiConverterTypeImage.allocationSize(value)
        }
    }

    override fun write(value: Image?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeImage.write(value, buf)
        }
    }
}
