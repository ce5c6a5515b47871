/*
 * Holds a relay's announced limits. Every field is nullable and defaults to null, so an unset
 * limit reads as null rather than zero.
 */
package rust.nostr.sdk

/**
 * The limits a relay announces in its NIP-11 document.
 */
data class Limitation(
    var maxMessageLength: Int? = null,
    var maxSubscriptions: Int? = null,
    var maxFilters: Int? = null,
    var maxLimit: Int? = null,
    var maxSubidLength: Int? = null,
    var maxEventTags: Int? = null,
    var maxContentLength: Int? = null,
    var minPowDifficulty: Int? = null,
    var authRequired: Boolean? = null,
    var paymentRequired: Boolean? = null,
    var createdAtLowerLimit: Timestamp? = null,
    var createdAtUpperLimit: Timestamp? = null
) {
    companion object
}
