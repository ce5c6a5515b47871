/*
 * Maps a nullable ImageDimensions to a buffer as one flag byte plus, only for a non-null value,
 * the ImageDimensions payload, and read consumes the same layout that write produces.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeImageDimensions: FfiConverterRustBuffer<ImageDimensions?> {
    override fun read(buf: ByteBuffer): ImageDimensions? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeImageDimensions.read(buf)
    }

    override fun allocationSize(value: ImageDimensions?): ULong {
        // Null still costs one byte, for the 0 flag.
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeImageDimensions.allocationSize(value)
        }
    }

    override fun write(value: ImageDimensions?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeImageDimensions.write(value, buf)
        }
    }
}
