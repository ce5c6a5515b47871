/*
 * Carries the result of an invoice lookup. Only paymentHash, amount, feesPaid and createdAt are
 * non-null; every other field may be absent. The class implements Disposable, so a holder can
 * release it through destroy.
 */
package rust.nostr.sdk

data class LookupInvoiceResponse(
    var transactionType: TransactionType?,
    var state: TransactionState?,
    var invoice: String?,
    var description: String?,
    var descriptionHash: String?,
    var preimage: String?,
    var paymentHash: String,
    var amount: ULong,
    var feesPaid: ULong,
    var createdAt: Timestamp,
    var expiresAt: Timestamp?,
    var settledAt: Timestamp?,
    var metadata: JsonValue?
) : Disposable {
    /**
     * Passes all thirteen fields to Disposable.destroy in one call, including the plain strings
     * and numbers, so a field added to the class must also be added here.
     */
    override fun destroy() {
        Disposable.destroy(
            transactionType,
            state,
            invoice,
            description,
            descriptionHash,
            preimage,
            paymentHash,
            amount,
            feesPaid,
            createdAt,
            expiresAt,
            settledAt,
            metadata
        )
    }
    companion object
}
