/*
 * Holds a hold-invoice result: paymentHash, amount and both timestamps are non-null, and the
 * invoice, descriptions and metadata may be null.
 */
package rust.nostr.sdk

/**
 * NIP-47 `make_hold_invoice` response.
 */
data class MakeHoldInvoiceResponse(
    var transactionType: TransactionType,
    var invoice: String?,
    var description: String?,
    var descriptionHash: String?,
    var paymentHash: String,
    var amount: ULong,
    var createdAt: Timestamp,
    var expiresAt: Timestamp,
    var metadata: JsonValue?
) {
    companion object
}
