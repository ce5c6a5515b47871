/*
 * A single mutable field, the payment hash, held as a plain string.
 */
package rust.nostr.sdk

/**
 * NIP-47 `cancel_hold_invoice` request.
 */
data class CancelHoldInvoiceRequest(
    var paymentHash: String
) {
    companion object
}
