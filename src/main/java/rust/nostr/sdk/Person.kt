/*
 * Pairs a public key with an optional relay URL; destroy releases both via Disposable.
 */
package rust.nostr.sdk

data class Person(
    var publicKey: PublicKey, 
    var relayUrl: RelayUrl?
) : Disposable {
    override fun destroy() {
        Disposable.destroy(
            publicKey,
            relayUrl,
        )
    }

    companion object
}
