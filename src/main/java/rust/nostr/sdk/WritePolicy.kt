package rust.nostr.sdk

/**
 * Consulted by a local relay for every event that a client publishes, before it is stored.
 */
interface WritePolicy {
    
    /**
     * The event and the address of the client that sent it; null admits it like Success.
     */
    suspend fun `admitEvent`(`event`: Event, `addr`: String) : AdmitStatus?
    
    companion object
}
