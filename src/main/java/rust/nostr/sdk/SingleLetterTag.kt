/*
 * Alphabet gives the letter, and uppercase selects its capital form.
 */
package rust.nostr.sdk

/**
 * A single-letter tag name (a-z, A-Z), as filters and tag kinds use it.
 */
data class SingleLetterTag(
    var `character`: Alphabet,
    var `uppercase`: Boolean
) {
    companion object
}
