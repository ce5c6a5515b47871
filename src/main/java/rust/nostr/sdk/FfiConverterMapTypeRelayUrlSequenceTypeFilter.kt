/*
 * Encodes a map from relay URLs to filter lists as a 4-byte count followed by URL and filter-list
 * pairs. FfiConverterMapStringMapTypeRelayUrlSequenceTypeFilter uses it for each of its values, so
 * changing this layout changes that one too.
 */
package rust.nostr.sdk

public object FfiConverterMapTypeRelayUrlSequenceTypeFilter: FfiConverterRustBuffer<Map<RelayUrl, List<Filter>>> {
    override fun read(buf: ByteBuffer): Map<RelayUrl, List<Filter>> {
        val len = buf.getInt()

        return buildMap(len) {
            repeat(len) {
                val k = FfiConverterTypeRelayUrl.read(buf)
                val v = FfiConverterSequenceTypeFilter.read(buf)
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<RelayUrl, List<Filter>>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterTypeRelayUrl.allocationSize(k) +
                    FfiConverterSequenceTypeFilter.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<RelayUrl, List<Filter>>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Pairs are written in the map's own iteration order, and read inserts them back in the
        // order it finds them.
        value.forEach { (k, v) ->
            FfiConverterTypeRelayUrl.write(k, buf)
            FfiConverterSequenceTypeFilter.write(v, buf)
        }
    }
}
