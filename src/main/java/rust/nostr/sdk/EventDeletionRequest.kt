/*
 * Holds a deletion request's event ids, coordinates and optional reason; destroy hands all three
 * fields to Disposable.destroy.
 */
package rust.nostr.sdk

data class EventDeletionRequest (
    var `ids`: List<EventId>, 
    var `coordinates`: List<Coordinate>, 
    var `reason`: String? = null
) : Disposable {
    override fun destroy() {
        Disposable.destroy(
                
            this.`ids`, 
            this.`coordinates`, 
            this.`reason`
        )
    }
    companion object
}
