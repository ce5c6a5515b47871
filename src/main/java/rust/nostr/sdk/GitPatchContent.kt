/*
 * Holds a patch's content as one of two cases: a CoverLetter with the series' title, description,
 * last commit and commit count, or a Patch with one commit and its committer.
 */
package rust.nostr.sdk

/**
 * A patch's content: a cover letter for a series, or one patch.
 */
sealed class GitPatchContent : Disposable {
    data class CoverLetter(
        val title: String,
        val description: String,
        val lastCommit: String,
        val commitsLen: ULong
    ) : GitPatchContent()

    data class Patch(
        val content: String,
        val commit: String,
        val parentCommit: String,
        val commitPgpSig: String?,
        val committer: GitPatchCommitter
    ) : GitPatchContent()

    /**
     * Only Patch holds a disposable part, so destroy() on a CoverLetter does nothing.
     */
    override fun destroy() {
        if (this is Patch) Disposable.destroy(committer)
    }

    companion object
}
