/*
 * Plain value form of a stall, with its shipping held as records.
 */
package rust.nostr.sdk

data class StallDataRecord(
    var id: String,
    var name: String,
    var description: String?,
    var currency: String,
    var shipping: List<ShippingMethodRecord>
) {
    companion object
}
