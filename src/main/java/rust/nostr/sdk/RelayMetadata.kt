/*
 * Has only two values; there is no combined read-and-write constant.
 */
package rust.nostr.sdk

/**
 * NIP-65 relay marker.
 */
enum class RelayMetadata {
    READ,
    WRITE;

    companion object
}
