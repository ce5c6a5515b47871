/*
 * Declares an event id's byte, hex, bech32 and nostr URI forms; the last two may throw
 * NostrSdkException.
 */
package rust.nostr.sdk

interface EventIdInterface {
    
    fun `asBytes`(): ByteArray
    
    @Throws(NostrSdkException::class)
    fun `toBech32`(): String
    
    fun `toHex`(): String
    
    @Throws(NostrSdkException::class)
    fun `toNostrUri`(): String
    
    companion object
}
