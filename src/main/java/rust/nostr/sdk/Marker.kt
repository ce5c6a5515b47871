/*
 * Two markers: ordinal 0 is ROOT and ordinal 1 is REPLY.
 */
package rust.nostr.sdk

/**
 * NIP-10 marker of an event tag.
 */
enum class Marker {
    ROOT,
    REPLY;

    companion object
}
