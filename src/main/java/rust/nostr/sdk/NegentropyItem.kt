/*
 * Pairs an event id with a timestamp, and destroy passes both to Disposable.destroy.
 */
package rust.nostr.sdk

data class NegentropyItem(var id: EventId, var timestamp: Timestamp): Disposable {
    override fun destroy() {
        Disposable.destroy(this.id, this.timestamp)
    }

    companion object
}
