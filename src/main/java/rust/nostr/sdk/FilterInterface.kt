/*
 * Declares the calls that Filter forwards to its native filter. Most take one value or a list for
 * a condition (authors, kinds, ids, tags, identifiers, hashtags, a limit) and return a Filter.
 * asJson and asRecord give the filter in other forms, and isEmpty and matchEvent answer questions
 * about it.
 */
package rust.nostr.sdk

interface FilterInterface {
    fun `asJson`(): String

    fun `asRecord`(): FilterRecord

    fun `author`(`author`: PublicKey): Filter

    fun `authors`(`authors`: List<PublicKey>): Filter

    fun `coordinate`(`coordinate`: Coordinate): Filter

    fun `coordinates`(`coordinates`: List<Coordinate>): Filter

    fun `customTag`(`tag`: SingleLetterTag, `content`: String): Filter

    fun `customTags`(`tag`: SingleLetterTag, `contents`: List<String>): Filter

    fun `event`(`eventId`: EventId): Filter

    fun `events`(`ids`: List<EventId>): Filter

    fun `hashtag`(`hashtag`: String): Filter

    fun `hashtags`(`hashtags`: List<String>): Filter

    fun `id`(`id`: EventId): Filter

    fun `identifier`(`identifier`: String): Filter

    fun `identifiers`(`identifiers`: List<String>): Filter

    fun `ids`(`ids`: List<EventId>): Filter

    fun `kind`(`kind`: Kind): Filter

    fun `kinds`(`kinds`: List<Kind>): Filter

    fun `limit`(`limit`: ULong): Filter

    fun `isEmpty`(): Boolean

    fun `matchEvent`(`event`: Event): Boolean

    companion object
}
