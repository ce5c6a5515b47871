/*
 * Carries an invoice string with an optional id and unsigned amount.
 */
package rust.nostr.sdk

data class PayInvoiceRequest(
    var id: String?, 
    var invoice: String, 
    var amount: ULong?
) {
    companion object
}
