/*
 * Holds the parameters for a hold invoice request: amount and paymentHash are required, and the
 * other four fields are nullable.
 */
package rust.nostr.sdk

data class MakeHoldInvoiceRequest(
    var amount: ULong,
    var description: String?,
    var descriptionHash: String?,
    var expiry: ULong?,
    var paymentHash: String,
    var cltvExpiryDelta: UInt?
) {
    companion object
}
