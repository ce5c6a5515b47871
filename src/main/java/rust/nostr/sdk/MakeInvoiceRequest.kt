/*
 * Carries an invoice request; description, descriptionHash and expiry are null when not set.
 */
package rust.nostr.sdk

/**
 * NIP-47 `make_invoice` request; only amount is required.
 */
data class MakeInvoiceRequest(
    var amount: ULong,
    var description: String?,
    var descriptionHash: String?,
    var expiry: ULong?
) {
    companion object
}
