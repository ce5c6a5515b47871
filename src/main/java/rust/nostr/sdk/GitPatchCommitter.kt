/*
 * Names a patch's committer along with timestamp and offsetMinutes; destroy() passes only
 * timestamp to Disposable.destroy.
 */
package rust.nostr.sdk

data class GitPatchCommitter(
    var name: String?,
    var email: String?,
    var timestamp: Timestamp,
    var offsetMinutes: Int
) : Disposable {
    override fun destroy() {
        Disposable.destroy(timestamp)
    }

    companion object
}
