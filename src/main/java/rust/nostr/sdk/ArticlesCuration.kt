/*
 * A mutable data class of two lists, both empty by default; destroy passes both lists to
 * Disposable.destroy in one call.
 */
package rust.nostr.sdk

/**
 * A NIP-51 curation set of articles (coordinates) and notes.
 */
data class ArticlesCuration(
    var coordinate: List<Coordinate> = emptyList(),
    var eventIds: List<EventId> = emptyList()
) : Disposable {
    override fun destroy() {
        Disposable.destroy(coordinate, eventIds)
    }

    companion object
}
