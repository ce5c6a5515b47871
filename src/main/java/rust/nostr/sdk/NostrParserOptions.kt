/*
 * Plain mutable data: each flag can be changed after construction, and equals and hashCode compare
 * all four.
 */
package rust.nostr.sdk

/**
 * Which kinds of token a parser emits.
 */
data class NostrParserOptions(
    /**
     * NIP-21 `nostr:` URIs
     */
    var nostrUris: Boolean,
    /**
     * URLs
     */
    var urls: Boolean,
    /**
     * Hashtags
     */
    var hashtags: Boolean,
    /**
     * Plain text
     */
    var text: Boolean
) {
    companion object
}
