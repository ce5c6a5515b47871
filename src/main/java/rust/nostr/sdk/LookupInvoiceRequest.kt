/*
 * Holds two nullable strings, a payment hash and an invoice, that identify the invoice to look up.
 */
package rust.nostr.sdk

data class LookupInvoiceRequest(
    var paymentHash: String?,
    var invoice: String?
) {
    companion object
}
