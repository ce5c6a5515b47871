/*
 * Declares read-only queries over a tag collection: whole-list views, lookups by TagKind in raw or
 * standardized form, positional access and a count. Single-item results are nullable.
 */
package rust.nostr.sdk

interface TagsInterface {
    fun `coordinates`(): List<Coordinate>

    fun `eventIds`(): List<EventId>

    fun `expiration`(): Timestamp?

    fun `filter`(`kind`: TagKind): List<Tag>

    fun `filterStandardized`(`kind`: TagKind): List<TagStandard>

    fun `find`(`kind`: TagKind): Tag?

    fun `findStandardized`(`kind`: TagKind): TagStandard?

    fun `first`(): Tag?

    fun `get`(`index`: ULong): Tag?

    fun `hashtags`(): List<String>

    fun `identifier`(): String?

    fun `isEmpty`(): Boolean

    fun `last`(): Tag?

    fun `len`(): ULong

    fun `publicKeys`(): List<PublicKey>

    fun `toVec`(): List<Tag>

    companion object
}
