/*
 * Wraps FfiConverterSequenceUShort so a list of UShort may be absent. The layout is a leading 0 or
 * 1 byte, then the encoded values only after a 1.
 */
package rust.nostr.sdk

internal object FfiConverterOptionalSequenceUShort: FfiConverterRustBuffer<List<UShort>?> {
    override fun read(buf: ByteBuffer): List<UShort>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceUShort.read(buf)
    }

    override fun allocationSize(value: List<UShort>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceUShort.allocationSize(value)
        }
    }

    override fun write(value: List<UShort>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag must precede the values, because read inspects it first to decide whether
            // any list bytes follow.
            buf.put(1)
            FfiConverterSequenceUShort.write(value, buf)
        }
    }
}
