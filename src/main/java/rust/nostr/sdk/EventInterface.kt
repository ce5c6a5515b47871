/*
 * Declares read access to an event. It offers JSON output, which may throw, and fields such as
 * author, content, kind, tags and creation time. It also has expiry and protection flags and three
 * boolean verification checks.
 */
package rust.nostr.sdk

interface EventInterface {
    
    @Throws(NostrSdkException::class)
    fun `asJson`(): String
    
    @Throws(NostrSdkException::class)
    fun `asPrettyJson`(): String
    
    fun `author`(): PublicKey
    
    fun `content`(): String
    
    fun `createdAt`(): Timestamp
    
    fun `id`(): EventId
    
    fun `isExpired`(): Boolean
    
    fun `isProtected`(): Boolean
    
    fun `kind`(): Kind
    
    fun `signature`(): String
    
    fun `tags`(): Tags
    
    fun `verify`(): Boolean
    
    fun `verifyId`(): Boolean
    
    fun `verifySignature`(): Boolean
    
    companion object
}
