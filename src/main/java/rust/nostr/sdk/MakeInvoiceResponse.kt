/*
 * Carries an invoice result; every field except invoice is nullable, and all of them are mutable
 * var properties.
 */
package rust.nostr.sdk

/**
 * NIP-47 `make_invoice` response; only invoice is required.
 */
data class MakeInvoiceResponse(
    var invoice: String,
    var paymentHash: String?,
    var description: String?,
    var descriptionHash: String?,
    var preimage: String?,
    var amount: ULong?,
    var createdAt: Timestamp?,
    var expiresAt: Timestamp?
) {
    companion object
}
