/*
 * Declares accessors that return a NIP-05 address's name, domain and url as strings.
 */
package rust.nostr.sdk

interface Nip05AddressInterface {
    fun name(): String
    fun domain(): String
    fun url(): String

    companion object
}
