/*
 * Holds a wallet's get_info answer: node details are null when absent, while the methods and
 * notifications lists are never null.
 */
package rust.nostr.sdk

/**
 * NIP-47 `get_info` response: the wallet's node and the methods and notifications it supports.
 */
data class GetInfoResponse(
    var alias: String?,
    var color: String?,
    var pubkey: String?,
    var network: String?,
    var blockHeight: UInt?,
    var blockHash: String?,
    var methods: List<Method>,
    var notifications: List<String>
) {
    companion object
}
