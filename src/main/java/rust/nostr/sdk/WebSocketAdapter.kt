/*
 * Declares the socket operations that one custom-transport connection offers the native side; all
 * three suspend, and the callback layer lowers a NostrSdkException from any of them as a
 * NostrSdkError.
 */
package rust.nostr.sdk

/**
 * One open connection of a CustomWebSocketTransport, the caller's socket: the relay connection
 * sends its messages, reads the relay's and closes it through these.
 */
interface WebSocketAdapter {

    /**
     * Sends a text message.
     */
    @Throws(NostrSdkException::class)
    suspend fun `send`(`msg`: String)

    /**
     * The next text message; null once the connection is closed.
     */
    @Throws(NostrSdkException::class)
    suspend fun `recv`(): String?

    /**
     * Closes the connection with the close frame given; a recv waiting then gives null.
     */
    @Throws(NostrSdkException::class)
    suspend fun `close`(`frame`: WebSocketCloseFrame)

    companion object
}
