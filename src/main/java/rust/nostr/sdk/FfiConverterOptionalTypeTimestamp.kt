/*
 * Encodes an optional Timestamp as a presence byte followed by the FfiConverterTypeTimestamp bytes
 * when a value exists, so null costs exactly one byte.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeTimestamp: FfiConverterRustBuffer<Timestamp?> {
    override fun read(buf: ByteBuffer): Timestamp? {
        // A 0 flag returns null with nothing more read from the buffer.
        if (buf.get() == 0.toByte()) {
            return null
        }
        return FfiConverterTypeTimestamp.read(buf)
    }

    override fun allocationSize(value: Timestamp?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTimestamp.allocationSize(value)
        }
    }

    override fun write(value: Timestamp?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0.toByte())
        } else {
            buf.put(1.toByte())
            FfiConverterTypeTimestamp.write(value, buf)
        }
    }
}
