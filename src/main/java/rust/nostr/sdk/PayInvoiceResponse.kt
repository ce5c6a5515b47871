/*
 * Carries a preimage string and an optional unsigned fee amount.
 */
package rust.nostr.sdk

data class PayInvoiceResponse(
    var preimage: String, 
    var feesPaid: ULong?
) {
    companion object
}
