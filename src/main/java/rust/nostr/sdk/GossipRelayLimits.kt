/*
 * Holds two per-author counts: one for read relays and one for write relays.
 */
package rust.nostr.sdk

/**
 * The most relays of each author's NIP-65 list that gossip reads from and writes to.
 */
data class GossipRelayLimits(
    var readRelaysPerUser: ULong,
    var writeRelaysPerUser: ULong
) {
    companion object
}
