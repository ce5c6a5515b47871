/*
 * Declares the event builder's operations; five return an EventBuilder, which allows chaining.
 * build yields an unsigned event for a public key, while sign (suspending) and signWithKeys
 * produce a signed Event.
 */
package rust.nostr.sdk

import java.util.concurrent.CancellationException

interface EventBuilderInterface {
    
    fun allowSelfTagging(): EventBuilder
    
    fun build(`publicKey`: PublicKey): UnsignedEvent
    
    fun customCreatedAt(`createdAt`: Timestamp): EventBuilder
    
    fun dedupTags(): EventBuilder
    
    fun `pow`(`difficulty`: UByte): EventBuilder
    
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `sign`(`signer`: NostrSigner): Event
    
    @Throws(NostrSdkException::class)
    fun `signWithKeys`(`keys`: Keys): Event
    
    fun `tags`(`tags`: List<Tag>): EventBuilder
    
    companion object
}
