package rust.nostr.sdk

/**
 * A WebSocket close frame (RFC 6455): its status code (1000 a normal closure) and reason.
 */
data class WebSocketCloseFrame(
    var `code`: kotlin.UShort,
    var `reason`: kotlin.String,
) {
    companion object
}
