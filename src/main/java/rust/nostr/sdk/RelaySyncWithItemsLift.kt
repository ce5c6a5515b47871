/*
 * Singleton lift step for the sync-with-items future. It delegates wholly to
 * FfiConverterTypeReconciliation.
 */
package rust.nostr.sdk

internal object RelaySyncWithItemsLift : (RustBufferStruct.ByValue) -> Reconciliation {
    /**
     * Decodes into a Reconciliation, the same result type as the plain sync call.
     */
    override fun invoke(buf: RustBufferStruct.ByValue): Reconciliation = FfiConverterTypeReconciliation.lift(buf)
}
