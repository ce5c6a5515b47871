/*
 * Encodes a ReconciliationSendFailureItem as an event id followed by a string, in the same order
 * for read, write and allocationSize.
 */
package rust.nostr.sdk

public object FfiConverterTypeReconciliationSendFailureItem: FfiConverterRustBuffer<ReconciliationSendFailureItem> {
    override fun read(buf: ByteBuffer): ReconciliationSendFailureItem {
        return ReconciliationSendFailureItem(
            id = FfiConverterTypeEventId.read(buf),
            error = FfiConverterString.read(buf),
        )
    }

    /**
     * The size is the id's encoded length plus the string's, so it grows with the error text.
     */
    override fun allocationSize(value: ReconciliationSendFailureItem) = (
            FfiConverterTypeEventId.allocationSize(value.id) +
            FfiConverterString.allocationSize(value.error)
    )

    override fun write(value: ReconciliationSendFailureItem, buf: ByteBuffer) {
            FfiConverterTypeEventId.write(value.id, buf)
            FfiConverterString.write(value.error, buf)
    }
}
