/*
 * Plain value form of a shipping method, in which only name may be absent.
 */
package rust.nostr.sdk

data class ShippingMethodRecord(
    var id: String,
    var name: String?,
    var cost: Double,
    var regions: List<String>
) {
    companion object
}
