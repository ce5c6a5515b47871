/*
 * The preimage is held as a String, with no format check here.
 */
package rust.nostr.sdk

/**
 * NIP-47 `settle_hold_invoice` request: the preimage of the held invoice's payment hash.
 */
data class SettleHoldInvoiceRequest(
    var preimage: String
) {
    companion object
}
