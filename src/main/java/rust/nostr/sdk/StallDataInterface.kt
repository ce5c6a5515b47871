/*
 * Reads a stall's fields. Only asJson may throw NostrSdkException, and asRecord returns a plain
 * value copy.
 */
package rust.nostr.sdk

interface StallDataInterface {
    @Throws(NostrSdkException::class)
    fun `asJson`(): String

    fun `asRecord`(): StallDataRecord

    fun `currency`(): String

    fun `description`(): String?

    fun `id`(): String

    fun `name`(): String

    fun `shipping`(): List<ShippingMethod>

    companion object
}
