/*
 * Both lists default to empty; destroy() passes both of them to Disposable.destroy, including the
 * hashtag strings.
 */
package rust.nostr.sdk

/**
 * A NIP-51 interests list: hashtags, and interest sets (coordinates).
 */
data class Interests(
    var hashtags: List<String> = emptyList(),
    var coordinate: List<Coordinate> = emptyList()
) : Disposable {
    override fun destroy() {
        Disposable.destroy(hashtags, coordinate)
    }

    companion object
}
