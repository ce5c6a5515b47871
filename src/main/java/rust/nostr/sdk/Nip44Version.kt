/*
 * A single constant, V2, at ordinal 0, so a when over it has one branch.
 */
package rust.nostr.sdk

/**
 * NIP-44 encryption version; v2 is the only one defined. The order is the wire order.
 */
enum class Nip44Version {
    V2;

    companion object
}
