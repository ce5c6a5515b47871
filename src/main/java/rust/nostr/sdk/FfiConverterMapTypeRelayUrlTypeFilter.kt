/*
 * Encodes a map from relay URL to filter as a 4-byte count followed by key-value pairs, and
 * decodes it in the same order.
 */
package rust.nostr.sdk

object FfiConverterMapTypeRelayUrlTypeFilter: FfiConverterRustBuffer<Map<RelayUrl, Filter>> {
    override fun read(buf: ByteBuffer): Map<RelayUrl, Filter> {
        val len = buf.getInt()
        // len sets both the number of pairs read and the map's starting capacity.
        return buildMap<RelayUrl, Filter>(len) {
            repeat(len) {
                val k = FfiConverterTypeRelayUrl.read(buf)
                val v = FfiConverterTypeFilter.read(buf)
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<RelayUrl, Filter>) =
        4UL + value.entries.sumOf { (k, v) ->
            FfiConverterTypeRelayUrl.allocationSize(k) +
            FfiConverterTypeFilter.allocationSize(v)
        }

    override fun write(value: Map<RelayUrl, Filter>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterTypeRelayUrl.write(k, buf)
            // Each filter is written right after its key, which is the order read expects.
            FfiConverterTypeFilter.write(v, buf)
        }
    }
}
