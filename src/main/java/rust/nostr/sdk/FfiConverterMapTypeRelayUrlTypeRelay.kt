/*
 * Moves a map from relay URL to relay across a byte buffer as a 4-byte entry count and then each
 * key with its value, with read undoing write.
 */
package rust.nostr.sdk

object FfiConverterMapTypeRelayUrlTypeRelay: FfiConverterRustBuffer<Map<RelayUrl, Relay>> {
    override fun read(buf: ByteBuffer): Map<RelayUrl, Relay> {
        val len = buf.getInt()
        return buildMap<RelayUrl, Relay>(len) {
            repeat(len) {
                val k = FfiConverterTypeRelayUrl.read(buf)
                val v = FfiConverterTypeRelay.read(buf)
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<RelayUrl, Relay>) =
        4UL + value.entries.sumOf { (k, v) ->
            FfiConverterTypeRelayUrl.allocationSize(k) +
            FfiConverterTypeRelay.allocationSize(v)
        }

    override fun write(value: Map<RelayUrl, Relay>, buf: ByteBuffer) {
        // The entry count goes first so read knows how many pairs to take; the entries follow in
        // the map's iteration order.
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterTypeRelayUrl.write(k, buf)
            FfiConverterTypeRelay.write(v, buf)
        }
    }
}
