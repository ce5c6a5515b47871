/*
 * destroy frees the native objects inside both lists, since Disposable.destroy walks each list and
 * destroys every Disposable element.
 */
package rust.nostr.sdk

/**
 * A NIP-51 emoji list: emojis of the user's own, and the emoji sets (coordinates) the user takes.
 */
data class Emojis(
    var emojis: List<EmojiInfo> = emptyList(),
    var coordinate: List<Coordinate> = emptyList()
) : Disposable {
    override fun destroy() {
        Disposable.destroy(emojis, coordinate)
    }

    companion object
}
