/*
 * Holds a preimage string with an optional unsigned count of fees paid.
 */
package rust.nostr.sdk

data class PayKeysendResponse(
    var preimage: String, 
    var feesPaid: ULong?
) {
    companion object
}
