package rust.nostr.sdk

/** Reconciliation output */
data class ReconciliationOutput(
    /** Report */
    var report: Reconciliation, 
    /** Relays that succeeded */
    var success: List<RelayUrl>, 
    /** Relays that failed, with their error */
    var failed: Map<RelayUrl, String>
) : Disposable {
    /**
     * The nested report is passed along too; any newly added field must also join this list.
     */
    override fun destroy() {
        Disposable.destroy(
            this.report,
            this.success,
            this.failed
        )
    }
    
    
    companion object
}
