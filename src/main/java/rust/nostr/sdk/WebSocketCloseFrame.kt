/*
 * Both fields are mutable; code is unsigned 16-bit, so it ranges from 0 to 65535.
 */
package rust.nostr.sdk

/**
 * A WebSocket close frame (RFC 6455): its status code (1000 a normal closure) and reason.
 */
data class WebSocketCloseFrame(
    var `code`: UShort,
    var `reason`: String,
) {
    companion object
}
