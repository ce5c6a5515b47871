/*
 * Reads and writes an optional RetentionKind list as a presence byte followed by the sequence
 * encoding. allocationSize must count exactly what write emits, so the buffer it sizes is neither
 * short nor padded.
 */
package rust.nostr.sdk

internal object FfiConverterOptionalSequenceTypeRetentionKind: FfiConverterRustBuffer<List<RetentionKind>?> {
    override fun read(buf: ByteBuffer): List<RetentionKind>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeRetentionKind.read(buf)
    }

    override fun allocationSize(value: List<RetentionKind>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // A null value costs only its tag byte, while an empty list still costs the tag plus
            // whatever the sequence converter needs for zero elements.
            return 1UL + FfiConverterSequenceTypeRetentionKind.allocationSize(value)
        }
    }

    override fun write(value: List<RetentionKind>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeRetentionKind.write(value, buf)
        }
    }
}
