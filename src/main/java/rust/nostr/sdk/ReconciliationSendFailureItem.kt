package rust.nostr.sdk

/** Reconciliation send failure item */
data class ReconciliationSendFailureItem(
    /** Event ID */
    var id: EventId, 
    /** Error */
    var error: String
) : Disposable {
    /**
     * Both fields, the string included, go to Disposable.destroy; keep this list matching them.
     */
    override fun destroy() {
        Disposable.destroy(
            this.id,
            this.error
        )
    }
    
    
    companion object
}
