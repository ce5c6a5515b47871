package rust.nostr.sdk

internal object RelaySync7 : (RustBufferStruct.ByValue) -> Reconciliation {
    /**
     * Decodes the completed buffer into a Reconciliation value.
     */
    override fun invoke(buf: RustBufferStruct.ByValue): Reconciliation = FfiConverterTypeReconciliation.lift(buf)
}
