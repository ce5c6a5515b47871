package rust.nostr.sdk

interface EventIdInterface {
    
    fun `asBytes`(): kotlin.ByteArray
    
    /**
     * Only the bech32 and URI encodings declare that they can throw.
     */
    @Throws(NostrSdkException::class)
    fun `toBech32`(): kotlin.String
    
    fun `toHex`(): kotlin.String
    
    @Throws(NostrSdkException::class)
    fun `toNostrUri`(): kotlin.String
    
    companion object
}
