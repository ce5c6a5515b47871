/*
 * Declares the setters of a relay builder. Every method takes one setting and returns a
 * RelayBuilder, so the calls can be chained.
 */
package rust.nostr.sdk

interface RelayBuilderInterface {
    
    /**
     * Only addr declares that it throws NostrSdkException, so callers must handle a rejected
     * address string; the other setters declare no exception.
     */
    @Throws(NostrSdkException::class)
    fun `addr`(`ipAddr`: String): RelayBuilder
    
    fun `authDm`(`enable`: Boolean): RelayBuilder
    
    fun `database`(`database`: NostrDatabase): RelayBuilder
    
    fun `defaultFilterLimit`(`limit`: ULong): RelayBuilder
    
    fun `maxConnections`(`max`: ULong): RelayBuilder
    
    fun `maxFilterLimit`(`max`: ULong): RelayBuilder
    
    fun `maxSubidLength`(`max`: ULong): RelayBuilder
    
    fun `minPow`(`difficulty`: UByte): RelayBuilder
    
    fun `nip42`(`opts`: RelayBuilderNip42): RelayBuilder
    
    fun `port`(`port`: UShort): RelayBuilder
    
    fun `queryPolicy`(`policy`: QueryPolicy): RelayBuilder
    
    fun `rateLimit`(`limit`: RateLimit): RelayBuilder
    
    fun `writePolicy`(`policy`: WritePolicy): RelayBuilder
    
    companion object
}
