package rust.nostr.sdk

/** PublicKey */
interface PublicKeyInterface {
    
    /** Serialize to bech32 */
    @Throws(NostrSdkException::class)
    fun toBech32() : String
    
    /**
     * Hex format can be used in relay filters (`ids`, `authors`, `#p` or `P` tags).
     */
    fun toHex() : String
    
    /** Get `nostr:` URI */
    @Throws(NostrSdkException::class)
    fun toNostrUri() : String
    
    companion object
}
