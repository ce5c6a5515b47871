package rust.nostr.sdk

/**
 * [`Relay`] connection [Stats]
 */
interface RelayConnectionStatsInterface {
    /**
     * Get the time of when the connection was established
     */
    fun `connectedAt`(): Timestamp
    
    /**
     * Get the number of times a connection has been attempted
     */
    fun `attempts`(): ULong
    
    /**
     * Get the number of times a connection has been successfully established
     */
    fun `success`(): ULong
    
    /**
     * Sent and received byte counts are ULong, so they can never be negative.
     */
    fun `bytesSent`(): ULong
    
    fun `bytesReceived`(): ULong
    
    fun `firstConnectionTimestamp`(): Timestamp
    
    /**
     * Get relay latency
     */
    fun `latency`(): kotlin.time.Duration?
    
    fun `successRate`(): Double
    
    /**
     * Empty companion object, leaving room for extension functions on this interface.
     */
    companion object
}
