/*
 * Lifts a RustBuffer into a ReconciliationOutput through FfiConverterTypeReconciliationOutput and
 * returns it unchanged.
 */
package rust.nostr.sdk

internal object ClientSyncLift : (RustBufferStruct.ByValue) -> ReconciliationOutput {
    override fun invoke(it: RustBufferStruct.ByValue): ReconciliationOutput {
        return FfiConverterTypeReconciliationOutput.lift(it)
    }
}
