/*
 * Describes a patch; destroy() passes repository and content to Disposable.destroy, and a Patch
 * content in turn destroys its committer.
 */
package rust.nostr.sdk

/**
 * A NIP-34 patch to a repository; euc is the repository's earliest unique commit.
 */
data class GitPatch(
    var repository: Coordinate,
    var content: GitPatchContent,
    var euc: String,
    var labels: List<String> = emptyList()
) : Disposable {
    override fun destroy() {
        Disposable.destroy(repository, content)
    }

    companion object
}
