/*
 * Bundles several PayKeysendRequest values into one request that holds them as a list.
 */
package rust.nostr.sdk

data class MultiPayKeysendRequest (
    /**
     * Keysends
     */
    var keysends: List<PayKeysendRequest>
) {
    companion object
}
