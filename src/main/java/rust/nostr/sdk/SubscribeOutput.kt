/*
 * Like a sent event's output but with a String id; destroy still hands all three fields to
 * Disposable.destroy.
 */
package rust.nostr.sdk

/**
 * The id of a subscription, the relays that took it, and the reason of each that did not.
 */
data class SubscribeOutput(
    var id: String,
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
