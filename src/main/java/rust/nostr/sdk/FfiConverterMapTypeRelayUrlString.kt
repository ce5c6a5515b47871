/*
 * Reads and writes a map from relay URL to string in a byte buffer as a 4-byte count, then each
 * key followed by its value, in that order.
 */
package rust.nostr.sdk

object FfiConverterMapTypeRelayUrlString: FfiConverterRustBuffer<Map<RelayUrl, String>> {
    override fun read(buf: ByteBuffer): Map<RelayUrl, String> {
        val len = buf.getInt()
        return buildMap<RelayUrl, String>(len) {
            repeat(len) {
                val k = FfiConverterTypeRelayUrl.read(buf)
                val v = FfiConverterString.read(buf)
                this[k] = v
            }
        }
    }

    /**
     * Two entries come to 4 plus the sizes of both keys and both values; the 4 is the count that
     * write puts first.
     */
    override fun allocationSize(value: Map<RelayUrl, String>) =
        4UL + value.entries.sumOf { (k, v) ->
            FfiConverterTypeRelayUrl.allocationSize(k) +
            FfiConverterString.allocationSize(v)
        }

    override fun write(value: Map<RelayUrl, String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterTypeRelayUrl.write(k, buf)
            FfiConverterString.write(v, buf)
        }
    }
}
