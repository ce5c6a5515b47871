/*
 * Picks which relays go through the configured proxy connection mode.
 */
package rust.nostr.sdk

/**
 * The relays that a client's proxy connection is for.
 */
enum class ConnectionTarget {
    /**
     * Every relay
     */
    ALL,
    /**
     * Only relays at .onion addresses
     */
    ONION;

    companion object
}
