/*
 * A mutable follow-list entry. destroy() passes its public key, relay URL and alias to
 * Disposable.destroy to release them.
 */
package rust.nostr.sdk

/**
 * A followed public key (NIP-02), with the relay to find it at and its petname.
 */
data class Contact(
    var publicKey: PublicKey,
    var relayUrl: RelayUrl? = null,
    var alias: String? = null
) : Disposable {
    override fun destroy() {
        Disposable.destroy(publicKey, relayUrl, alias)
    }

    companion object
}
