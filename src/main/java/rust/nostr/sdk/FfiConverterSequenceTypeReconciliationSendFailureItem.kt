/*
 * Encodes a list of ReconciliationSendFailureItem as a 4-byte count followed by each item's
 * encoding. Read consumes exactly that many items, so a buffer holding more bytes leaves the rest
 * for whatever reads next.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeReconciliationSendFailureItem: FfiConverterRustBuffer<List<ReconciliationSendFailureItem>> {
    override fun read(buf: ByteBuffer): List<ReconciliationSendFailureItem> {
        val len = buf.getInt()
        return List<ReconciliationSendFailureItem>(len) {
            FfiConverterTypeReconciliationSendFailureItem.read(buf)
        }
    }

    override fun allocationSize(value: List<ReconciliationSendFailureItem>): ULong {
        val sizeForLength = 4UL
        // The total is the 4-byte count plus each item's size from
        // FfiConverterTypeReconciliationSendFailureItem; an empty list sizes to 4.
        val sizeForItems = value.sumOf { FfiConverterTypeReconciliationSendFailureItem.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ReconciliationSendFailureItem>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeReconciliationSendFailureItem.write(it, buf)
        }
    }
}
