/*
 * Serializes a ReconciliationOutput as its nested Reconciliation report, then a sequence of relay
 * URLs, then a map from relay URL to string, using the per-field converters to read, write and
 * size it.
 */
package rust.nostr.sdk

public object FfiConverterTypeReconciliationOutput: FfiConverterRustBuffer<ReconciliationOutput> {
    override fun read(buf: ByteBuffer): ReconciliationOutput {
        // Because the report is read first, all five of its fields precede success and failed in
        // the buffer.
        return ReconciliationOutput(
            report = FfiConverterTypeReconciliation.read(buf),
            success = FfiConverterSequenceTypeRelayUrl.read(buf),
            failed = FfiConverterMapTypeRelayUrlString.read(buf),
        )
    }

    override fun allocationSize(value: ReconciliationOutput) = (
            FfiConverterTypeReconciliation.allocationSize(value.report) +
            FfiConverterSequenceTypeRelayUrl.allocationSize(value.success) +
            FfiConverterMapTypeRelayUrlString.allocationSize(value.failed)
    )

    override fun write(value: ReconciliationOutput, buf: ByteBuffer) {
            FfiConverterTypeReconciliation.write(value.report, buf)
            FfiConverterSequenceTypeRelayUrl.write(value.success, buf)
            FfiConverterMapTypeRelayUrlString.write(value.failed, buf)
    }
}
