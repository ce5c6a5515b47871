package rust.nostr.sdk

import kotlin.time.Duration

/**
 * A WebSocket transport that the caller implements: a client built with it (ClientBuilder
 * .websocketTransport) opens every relay connection through connect, and sends and receives every
 * message through the adapter that connect gives back, instead of its own sockets.
 */
interface CustomWebSocketTransport {

    /**
     * Whether the connections of this transport take the relay connection's pings.
     */
    fun `supportPing`(): Boolean

    /**
     * Opens a connection to the relay at url, directly or through the proxy of mode, within
     * timeout; null or NostrSdkException when it cannot.
     */
    @Throws(NostrSdkException::class)
    suspend fun `connect`(`url`: String, `mode`: ConnectionMode, `timeout`: Duration): WebSocketAdapterWrapper?

    companion object
}
