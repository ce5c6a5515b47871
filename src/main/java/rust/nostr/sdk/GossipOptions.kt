/*
 * Wraps, in one field, the per-author relay limits that gossip uses.
 */
package rust.nostr.sdk

/**
 * Gossip options of a client: how many of each author's relays it uses.
 */
data class GossipOptions(
    var limits: GossipRelayLimits
) {
    companion object
}
