/*
 * Encodes a list of RelayUrl as a 4-byte count followed by each URL through
 * FfiConverterTypeRelayUrl. Reads and writes go in list order so that positions match on both
 * sides.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeRelayUrl: FfiConverterRustBuffer<List<RelayUrl>> {
    override fun read(buf: ByteBuffer): List<RelayUrl> {
        // A count of zero yields an empty list and reads no item bytes.
        val len = buf.getInt()
        return List<RelayUrl>(len) {
            FfiConverterTypeRelayUrl.read(buf)
        }
    }

    override fun allocationSize(value: List<RelayUrl>): ULong {
        val sizeForLength = 4UL
        // The total is the 4-byte count plus the sum of the URL sizes.
        val sizeForItems = value.map { FfiConverterTypeRelayUrl.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RelayUrl>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRelayUrl.write(it, buf)
        }
    }
}
