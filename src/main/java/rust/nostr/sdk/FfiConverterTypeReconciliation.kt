/*
 * Serializes a Reconciliation record to and from a byte buffer by handing each field to its own
 * converter: four event-id sequences, then a map from relay URL to lists of send-failure items.
 * Read, write and allocationSize all visit the fields in the same fixed order.
 */
package rust.nostr.sdk

public object FfiConverterTypeReconciliation: FfiConverterRustBuffer<Reconciliation> {
    override fun read(buf: ByteBuffer): Reconciliation {
        // Fields are read in exactly the order write emits them, so swapping any two would misread
        // every byte that follows.
        return Reconciliation(
            local = FfiConverterSequenceTypeEventId.read(buf),
            remote = FfiConverterSequenceTypeEventId.read(buf),
            sent = FfiConverterSequenceTypeEventId.read(buf),
            received = FfiConverterSequenceTypeEventId.read(buf),
            sendFailures = FfiConverterMapTypeRelayUrlSequenceTypeReconciliationSendFailureItem.read(buf),
        )
    }

    /**
     * The sum of each field's encoded size, so a buffer of this size holds the whole output of
     * write.
     */
    override fun allocationSize(value: Reconciliation) = (
            FfiConverterSequenceTypeEventId.allocationSize(value.local) +
            FfiConverterSequenceTypeEventId.allocationSize(value.remote) +
            FfiConverterSequenceTypeEventId.allocationSize(value.sent) +
            FfiConverterSequenceTypeEventId.allocationSize(value.received) +
            FfiConverterMapTypeRelayUrlSequenceTypeReconciliationSendFailureItem.allocationSize(value.sendFailures)
    )

    override fun write(value: Reconciliation, buf: ByteBuffer) {
            FfiConverterSequenceTypeEventId.write(value.local, buf)
            FfiConverterSequenceTypeEventId.write(value.remote, buf)
            FfiConverterSequenceTypeEventId.write(value.sent, buf)
            FfiConverterSequenceTypeEventId.write(value.received, buf)
            FfiConverterMapTypeRelayUrlSequenceTypeReconciliationSendFailureItem.write(value.sendFailures, buf)
    }
}
