/*
 * Holds the NIP-42 options passed to the builder's nip42 call, namely a mutable mode.
 */
package rust.nostr.sdk

data class RelayBuilderNip42 (
    var `mode`: RelayBuilderNip42Mode
) {
    companion object
}
