/*
 * Converts a map from relay URL to a list of reconciliation send failure items to and from a byte
 * buffer. The layout is a 4-byte entry count followed by each key and then its value. read mirrors
 * write, and allocationSize adds up the same layout.
 */
package rust.nostr.sdk

object FfiConverterMapTypeRelayUrlSequenceTypeReconciliationSendFailureItem: FfiConverterRustBuffer<Map<RelayUrl, List<ReconciliationSendFailureItem>>> {
    override fun read(buf: ByteBuffer): Map<RelayUrl, List<ReconciliationSendFailureItem>> {
        val len = buf.getInt()
        return buildMap<RelayUrl, List<ReconciliationSendFailureItem>>(len) {
            repeat(len) {
                val k = FfiConverterTypeRelayUrl.read(buf)
                val v = FfiConverterSequenceTypeReconciliationSendFailureItem.read(buf)
                // A key that repeats in the buffer overwrites the earlier entry, so the map can
                // end up with fewer than len entries.
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<RelayUrl, List<ReconciliationSendFailureItem>>) =
        4UL + value.entries.sumOf { (k, v) ->
            FfiConverterTypeRelayUrl.allocationSize(k) +
            FfiConverterSequenceTypeReconciliationSendFailureItem.allocationSize(v)
        }

    override fun write(value: Map<RelayUrl, List<ReconciliationSendFailureItem>>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterTypeRelayUrl.write(k, buf)
            FfiConverterSequenceTypeReconciliationSendFailureItem.write(v, buf)
        }
    }
}
