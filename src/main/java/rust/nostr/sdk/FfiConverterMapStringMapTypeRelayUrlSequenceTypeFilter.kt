/*
 * Converts a map from strings to relay-URL-keyed filter maps to and from a byte buffer. The layout
 * is a 4-byte entry count followed by each key and its value. Each value goes through the
 * RelayUrl-to-filter-list converter, so one counted map sits inside another.
 */
package rust.nostr.sdk

object FfiConverterMapStringMapTypeRelayUrlSequenceTypeFilter: FfiConverterRustBuffer<
    Map<String, Map<RelayUrl, List<Filter>>>
    > {
    override fun read(buf: ByteBuffer): Map<String, Map<RelayUrl, List<Filter>>> {
        val len = buf.getInt()

        return buildMap(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                val v = FfiConverterMapTypeRelayUrlSequenceTypeFilter.read(buf)
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<String, Map<RelayUrl, List<Filter>>>): ULong {
        val spaceForMapSize = 4UL
        // A key mapped to an empty inner map costs the key's size plus 4, because the inner map
        // still writes its own count.
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) +
                    FfiConverterMapTypeRelayUrlSequenceTypeFilter.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<String, Map<RelayUrl, List<Filter>>>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterMapTypeRelayUrlSequenceTypeFilter.write(v, buf)
        }
    }
}
