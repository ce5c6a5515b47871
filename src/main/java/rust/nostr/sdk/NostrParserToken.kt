/*
 * Closed set of token types, so a `when` over a token can cover every case without an else branch.
 */
package rust.nostr.sdk

/**
 * A piece of parsed text.
 */
sealed class NostrParserToken {
    /** A NIP-21 `nostr:` URI. */
    data class Nostr(val uri: Nip21Enum) : NostrParserToken()

    data class Url(val url: String) : NostrParserToken()

    data class Hashtag(val hashtag: String) : NostrParserToken()

    data class Text(val text: String) : NostrParserToken()

    /**
     * A singleton with no payload; match it with `is` or ==.
     */
    object LineBreak : NostrParserToken()

    object Whitespace : NostrParserToken()

    companion object
}
