/*
 * Singleton lift step for the sync future. It delegates entirely to
 * FfiConverterTypeReconciliation.
 */
package rust.nostr.sdk

internal object RelaySyncLift : (RustBufferStruct.ByValue) -> Reconciliation {
    /**
     * Decodes the completed buffer into a Reconciliation value.
     */
    override fun invoke(buf: RustBufferStruct.ByValue): Reconciliation = FfiConverterTypeReconciliation.lift(buf)
}
