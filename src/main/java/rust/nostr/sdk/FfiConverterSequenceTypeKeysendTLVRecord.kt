/*
 * Serializes a list of KeysendTlvRecord values to and from a byte buffer as a 4-byte Int count,
 * followed by each element in list order, encoded by the element converter.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeKeysendTLVRecord : FfiConverterRustBuffer<List<KeysendTlvRecord>> {
    override fun read(buf: ByteBuffer): List<KeysendTlvRecord> {
        val len = buf.getInt()
        return List<KeysendTlvRecord>(len) {
            FfiConverterTypeKeysendTLVRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<KeysendTlvRecord>): ULong {
        // Covers the Int written by putInt, so an empty list needs only these 4 bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeKeysendTLVRecord.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<KeysendTlvRecord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeKeysendTLVRecord.write(it, buf)
        }
    }
}
