/*
 * Declares accessors for a NIP-05 profile's public key and two separate relay url lists.
 */
package rust.nostr.sdk

interface Nip05ProfileInterface {
    fun publicKey(): PublicKey
    fun relays(): List<RelayUrl>
    fun nip46(): List<RelayUrl>

    companion object
}
