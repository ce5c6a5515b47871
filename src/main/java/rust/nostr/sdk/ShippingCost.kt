/*
 * Pairs a shipping zone id with its cost, held as a Double.
 */
package rust.nostr.sdk

/**
 * The cost of a product on one of its stall's shipping zones (NIP-15).
 */
data class ShippingCost(
    var id: String,
    var cost: Double
) {
    companion object
}
