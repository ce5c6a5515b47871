/*
 * Holds a mute list's public keys, hashtags, event ids and words, each empty by default, and
 * destroys them together.
 */
package rust.nostr.sdk

data class MuteList(
    var publicKeys: List<PublicKey> = emptyList(),
    var hashtags: List<String> = emptyList(),
    var eventIds: List<EventId> = emptyList(),
    var words: List<String> = emptyList()
): Disposable {
    /**
     * Hands all four lists to Disposable.destroy in one call.
     */
    override fun destroy() {
        Disposable.destroy(
            publicKeys,
            hashtags,
            eventIds,
            words
        )
    }

    companion object
}
