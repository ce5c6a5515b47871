/*
 * Sealed with two shapes, both keyed by id: Request carries a method and string params, and
 * Response carries a nullable result and a nullable error.
 */
package rust.nostr.sdk

/**
 * A NIP-46 message: a request to a remote signer, or its response (a result or an error).
 */
sealed class NostrConnectMessage {
    data class Request(val id: String, val method: String, val params: List<String>) : NostrConnectMessage()

    data class Response(val id: String, val result: String?, val error: String?) : NostrConnectMessage()

    companion object
}
