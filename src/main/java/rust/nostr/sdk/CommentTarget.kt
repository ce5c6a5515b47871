/*
 * What a comment points at. Event carries optional relay, author and kind hints, Address carries a
 * coordinate with a relay hint, and External carries a content id with a text hint.
 */
package rust.nostr.sdk

/**
 * What a NIP-22 comment is about: an event, an addressable event, or external content (NIP-73).
 */
sealed class CommentTarget {
    data class Event(
        val id: EventId,
        val relayHint: RelayUrl?,
        val pubkeyHint: PublicKey?,
        val kind: Kind?
    ) : CommentTarget()

    data class Address(
        val address: Coordinate,
        val relayHint: RelayUrl?
    ) : CommentTarget()

    data class External(
        val content: ExternalContentId,
        val hint: String?
    ) : CommentTarget()

    companion object
}
