/*
 * Declared from INITIALIZED through CONNECTED, then the three ways a connection ends. Any code
 * comparing ordinals depends on this declaration order.
 */
package rust.nostr.sdk

/**
 * The state of a relay connection.
 */
enum class RelayStatus {
    /**
     * Added, never asked to connect
     */
    INITIALIZED,
    /**
     * Asked to connect, waiting for the attempt
     */
    PENDING,
    /**
     * Connecting
     */
    CONNECTING,
    /**
     * Connected
     */
    CONNECTED,
    /**
     * The connection was lost or could not be made; it is retried when reconnect is on
     */
    DISCONNECTED,
    /**
     * Disconnected on request; no reconnects
     */
    TERMINATED,
    /**
     * Banned; it does not connect again
     */
    BANNED;

    companion object
}
