/*
 * A mutable data class of two strings that holds no native resources.
 */
package rust.nostr.sdk

/**
 * A custom emoji (NIP-30): its shortcode and the URL of its image.
 */
data class EmojiInfo(
    var shortcode: String,
    var url: String
) {
    companion object
}
