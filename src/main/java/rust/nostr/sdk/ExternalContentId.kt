/*
 * Models a reference to outside content as a sealed set of variants, so a when over it can be
 * exhaustive. Nine variants wrap one string, and the two blockchain variants hold a chain name, an
 * identifier and a nullable chain id.
 */
package rust.nostr.sdk

/**
 * External content identifier.
 */
sealed class ExternalContentId {
    data class Url(val v1: String) : ExternalContentId()
    data class Hashtag(val v1: String) : ExternalContentId()
    data class Geohash(val v1: String) : ExternalContentId()
    data class Book(val v1: String) : ExternalContentId()
    data class PodcastFeed(val v1: String) : ExternalContentId()
    data class PodcastEpisode(val v1: String) : ExternalContentId()
    data class PodcastPublisher(val v1: String) : ExternalContentId()
    data class Movie(val v1: String) : ExternalContentId()
    data class Paper(val v1: String) : ExternalContentId()
    /**
     * Equality as a data class compares all three fields, so a null chainId differs from any set
     * value.
     */
    data class BlockchainTransaction(
        val chain: String,
        val transactionHash: String,
        val chainId: String?
    ) : ExternalContentId()
    data class BlockchainAddress(
        val chain: String,
        val address: String,
        val chainId: String?
    ) : ExternalContentId()
}
