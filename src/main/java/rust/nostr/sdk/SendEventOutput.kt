/*
 * destroy passes id, success and failed to Disposable.destroy together, since the relay URLs
 * inside wrap native handles.
 */
package rust.nostr.sdk

/**
 * The id of a sent event, the relays that took it, and the reason of each that did not.
 */
data class SendEventOutput(
    var id: EventId,
    var success: List<RelayUrl>,
    var failed: Map<RelayUrl, String>
) : Disposable {
    override fun destroy() {
        Disposable.destroy(
            id,
            success,
            failed,
        )
    }

    companion object
}
