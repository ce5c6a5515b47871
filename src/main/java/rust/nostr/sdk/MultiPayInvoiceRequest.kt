/*
 * Bundles several PayInvoiceRequest values into one request that holds them as a list.
 */
package rust.nostr.sdk

data class MultiPayInvoiceRequest (
    /**
     * Invoices
     */
    var invoices: List<PayInvoiceRequest>,
) {
    companion object
}
