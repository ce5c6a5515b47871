/*
 * Declares a relay served on this machine that a caller runs, asks for its URL, feeds events
 * through notifyEvent and finally shuts down.
 */
package rust.nostr.sdk

/**
 * A relay served on this machine, built by a [RelayBuilder].
 */
interface LocalRelayInterface {
    
    /**
     * Sends the event to the live subscriptions that match it, without storing it; true when it
     * reached at least one.
     */
    fun `notifyEvent`(`event`: Event): Boolean
    
    /**
     * Starts listening and serving; returns once the relay takes connections.
     */
    @Throws(NostrSdkException::class, kotlin.coroutines.cancellation.CancellationException::class)
    suspend fun `run`()
    
    /**
     * Closes the listener and every connection.
     */
    fun `shutdown`()
    
    /**
     * ws://<addr>:<port>, with the port taken at run when none was given.
     */
    suspend fun `url`(): RelayUrl
    
    /**
     * Empty; it gives the type a Companion receiver that extension functions can target.
     */
    companion object
}
