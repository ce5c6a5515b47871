/*
 * Encodes a map from strings to filter lists as a 4-byte entry count, then each string key
 * followed by its filter list. read, allocationSize and write all walk this same layout, so the
 * three must change together.
 */
package rust.nostr.sdk

public object FfiConverterMapStringSequenceTypeFilter: FfiConverterRustBuffer<Map<String, List<Filter>>> {
    override fun read(buf: ByteBuffer): Map<String, List<Filter>> {
        val len = buf.getInt()

        return buildMap(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                val v = FfiConverterSequenceTypeFilter.read(buf)
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<String, List<Filter>>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) +
                    FfiConverterSequenceTypeFilter.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<String, List<Filter>>, buf: ByteBuffer) {
        // The count goes first because read uses it to know how many key and value pairs follow.
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterSequenceTypeFilter.write(v, buf)
        }
    }
}
