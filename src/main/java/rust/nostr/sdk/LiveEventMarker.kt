/*
 * Enumerates the roles of live event participants, one constant per marker.
 */
package rust.nostr.sdk

/**
 * NIP-53 role of a live event participant (`p` tag marker); the order is the wire order.
 */
enum class LiveEventMarker {
    HOST,
    SPEAKER,
    PARTICIPANT;

    companion object
}
