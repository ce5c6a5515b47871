/*
 * Declares accessors for lud16 (nullable), public key, relay list and secret.
 */
package rust.nostr.sdk

interface NostrWalletConnectUriInterface {
    fun `lud16`(): String?
    fun `publicKey`(): PublicKey
    fun `relays`(): List<RelayUrl>
    fun `secret`(): SecretKey
    companion object
}
