/*
 * Declares what an unwrapped gift wrap exposes: its inner rumor, the seal's sender, and a
 * suspending none.
 */
package rust.nostr.sdk

interface UnwrappedGiftInterface {
    suspend fun `none`()

    /**
     * The unsigned event that the gift wrap held.
     */
    fun `rumor`(): UnsignedEvent

    /**
     * The author of the seal, who signed it: not the wrap's random author.
     */
    fun `sender`(): PublicKey

    companion object
}
