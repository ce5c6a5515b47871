/*
 * Four mutable lists, all empty by default; destroy passes all four, the String lists included, to
 * Disposable.destroy in one call.
 */
package rust.nostr.sdk

/**
 * A NIP-51 bookmark list: notes, articles (coordinates), hashtags and URLs.
 */
data class Bookmarks(
    var eventIds: List<EventId> = emptyList(),
    var coordinate: List<Coordinate> = emptyList(),
    var hashtags: List<String> = emptyList(),
    var urls: List<String> = emptyList()
) : Disposable {
    override fun destroy() {
        Disposable.destroy(eventIds, coordinate, hashtags, urls)
    }

    companion object
}
