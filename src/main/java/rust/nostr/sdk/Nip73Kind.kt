/*
 * Sealed: nine kinds are singleton objects with no data, and the two blockchain kinds carry a
 * transaction or address string.
 */
package rust.nostr.sdk

/**
 * NIP-73 external content kind.
 */
sealed class Nip73Kind {
    object Url : Nip73Kind()

    object Book : Nip73Kind()

    object Geohash : Nip73Kind()

    object Movie : Nip73Kind()

    object Paper : Nip73Kind()

    object Hashtag : Nip73Kind()

    object PodcastFeed : Nip73Kind()

    object PodcastEpisode : Nip73Kind()

    object PodcastPublisher : Nip73Kind()

    data class BlockchainTransaction(val tx: String) : Nip73Kind()

    data class BlockchainAddress(val address: String) : Nip73Kind()

    companion object
}
