package rust.nostr.sdk

/** Product data */
data class ProductData(
    /** Product id (`d` tag) */
    var id: String,
    /** Stall id */
    var stallId: String,
    /** Product name */
    var name: String,
    /** Description */
    var description: String?,
    /** Images (URLs) */
    var images: List<String>?,
    /** Currency */
    var currency: String,
    /** Price */
    var price: Double,
    /** Quantity */
    var quantity: ULong,
    /** Technical specifications */
    var specs: List<List<String>>?,
    /** Shipping information */
    var shipping: List<ShippingCost>,
    /** Product categories / tags */
    var categories: List<String>?
) {
    /**
     * An empty companion object allows extension functions on ProductData.Companion; data class
     * equality compares all eleven constructor fields.
     */
    companion object
}
