package rust.nostr.sdk

/** Reconciliation report */
data class Reconciliation(
    /** Events stored locally */
    var local: List<EventId>, 
    /** Events not stored locally */
    var remote: List<EventId>, 
    /** Events successfully sent to relay */
    var sent: List<EventId>, 
    /** Event successfully received from relay */
    var received: List<EventId>, 
    /** Send failures */
    var sendFailures: Map<RelayUrl, List<ReconciliationSendFailureItem>>
) : Disposable {
    /**
     * Every field, each list and the failure map included, is passed to Disposable.destroy; a
     * field added to the constructor must also be listed here.
     */
    override fun destroy() {
        Disposable.destroy(
            this.local,
            this.remote,
            this.sent,
            this.received,
            this.sendFailures
        )
    }
    
    
    companion object
}
