/*
 * Reads, sizes and writes a nullable SingleLetterTag for a RustBuffer by putting a flag byte ahead
 * of the inner converter's bytes, 0 for null and 1 otherwise.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeSingleLetterTag: FfiConverterRustBuffer<SingleLetterTag?> {
    override fun read(buf: ByteBuffer): SingleLetterTag? {
        if (buf.get() == 0.toByte()) {
            return null
        }
        return FfiConverterTypeSingleLetterTag.read(buf)
    }

    override fun allocationSize(value: SingleLetterTag?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The extra 1 covers the flag byte, so a null value needs just that one byte.
            return 1UL + FfiConverterTypeSingleLetterTag.allocationSize(value)
        }
    }

    override fun write(value: SingleLetterTag?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0.toByte())
        } else {
            buf.put(1.toByte())
            FfiConverterTypeSingleLetterTag.write(value, buf)
        }
    }
}
