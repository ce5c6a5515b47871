/*
 * Four constants with no fields; each one's ordinal follows its declaration position.
 */
package rust.nostr.sdk

/**
 * NIP-39 external identity platform; the order is the wire order.
 */
enum class ExternalIdentity {
    GITHUB,
    TWITTER,
    MASTODON,
    TELEGRAM;

    companion object
}
