/*
 * Describes a repository: only id is required, and the rest default to null or empty lists.
 * destroy() passes relays and maintainers to Disposable.destroy and leaves the string fields
 * alone.
 */
package rust.nostr.sdk

/**
 * A NIP-34 repository announcement.
 */
data class GitRepositoryAnnouncement(
    var id: String,
    var name: String? = null,
    var description: String? = null,
    var web: List<String> = emptyList(),
    var clone: List<String> = emptyList(),
    var relays: List<RelayUrl> = emptyList(),
    var euc: String? = null,
    var maintainers: List<PublicKey> = emptyList()
) : Disposable {
    override fun destroy() {
        Disposable.destroy(relays, maintainers)
    }

    companion object
}
