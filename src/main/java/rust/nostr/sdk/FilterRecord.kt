/*
 * Holds a filter's conditions as plain fields: the value that asRecord returns and fromRecord
 * takes. genericTags is never null, unlike every other field.
 */
package rust.nostr.sdk

/**
 * The fields of a Filter; null where the filter sets no condition.
 */
data class FilterRecord (
    var `ids`: List<EventId>?,
    var `authors`: List<PublicKey>?,
    var `kinds`: List<Kind>?,
    /**
     * Text that the content of a matching event contains
     */
    var `search`: String?,
    var `since`: Timestamp?,
    var `until`: Timestamp?,
    var `limit`: ULong?,
    /**
     * Tag conditions ("#e", "#p", ...): a matching event has a tag of each letter with one of the values
     */
    var `genericTags`: List<GenericTag>
) {
    companion object
}
