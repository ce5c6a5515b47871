/*
 * Holds a relay URL list and a relay-to-message map, releasable through Disposable.
 */
package rust.nostr.sdk

data class Output(
    var success: List<RelayUrl>,
    var failed: Map<RelayUrl, String>
) : Disposable {
    override fun destroy() {
        Disposable.destroy(
            success,
            failed,
        )
    }

    companion object
}
