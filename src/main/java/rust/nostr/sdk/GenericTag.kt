/*
 * Pairs one single-letter tag with its values, for FilterRecord.genericTags.
 */
package rust.nostr.sdk

/**
 * A tag condition of a filter: the tag letter and the values that match.
 */
data class GenericTag (
    var `key`: SingleLetterTag,
    var `value`: List<String>
) {
    companion object
}
