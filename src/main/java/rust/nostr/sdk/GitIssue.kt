/*
 * Describes a repository issue; destroy() passes only repository to Disposable.destroy, since the
 * other fields are strings and string lists.
 */
package rust.nostr.sdk

/**
 * A NIP-34 issue on a repository (the coordinate of its announcement).
 */
data class GitIssue(
    var repository: Coordinate,
    var content: String,
    var subject: String? = null,
    var labels: List<String> = emptyList()
) : Disposable {
    override fun destroy() {
        Disposable.destroy(repository)
    }

    companion object
}
