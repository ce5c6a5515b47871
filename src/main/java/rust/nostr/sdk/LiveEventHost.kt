/*
 * Holds a live activity's host key with an optional relay and proof; destroy() passes publicKey
 * and relayUrl to Disposable.destroy, even when relayUrl is null.
 */
package rust.nostr.sdk

/**
 * The host of a live activity, with the relay to find it at and its proof of agreement.
 */
data class LiveEventHost(
    var publicKey: PublicKey,
    var relayUrl: RelayUrl? = null,
    var proof: String? = null
) : Disposable {
    override fun destroy() {
        Disposable.destroy(publicKey, relayUrl)
    }

    companion object
}
