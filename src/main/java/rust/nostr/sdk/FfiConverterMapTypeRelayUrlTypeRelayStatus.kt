/*
 * Serializes a map from relay URL to relay status into a byte buffer and back as a 4-byte count,
 * then the key and value of each entry.
 */
package rust.nostr.sdk

object FfiConverterMapTypeRelayUrlTypeRelayStatus: FfiConverterRustBuffer<Map<RelayUrl, RelayStatus>> {
    override fun read(buf: ByteBuffer): Map<RelayUrl, RelayStatus> {
        val len = buf.getInt()
        return buildMap<RelayUrl, RelayStatus>(len) {
            repeat(len) {
                val k = FfiConverterTypeRelayUrl.read(buf)
                // The value is read right after its key, because write puts each pair together.
                val v = FfiConverterTypeRelayStatus.read(buf)
                this[k] = v
            }
        }
    }

    /**
     * An empty map takes just the 4 bytes of the count.
     */
    override fun allocationSize(value: Map<RelayUrl, RelayStatus>) =
        4UL + value.entries.sumOf { (k, v) ->
            FfiConverterTypeRelayUrl.allocationSize(k) +
            FfiConverterTypeRelayStatus.allocationSize(v)
        }

    override fun write(value: Map<RelayUrl, RelayStatus>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterTypeRelayUrl.write(k, buf)
            FfiConverterTypeRelayStatus.write(v, buf)
        }
    }
}
