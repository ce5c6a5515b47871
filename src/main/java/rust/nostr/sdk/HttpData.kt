/*
 * Only url and method are required; payload defaults to null when no body hash is given.
 */
package rust.nostr.sdk

/**
 * A NIP-98 HTTP request to authorize: its URL, method and the SHA-256 (hex) of its body.
 */
data class HttpData(
    var url: String,
    var method: HttpMethod,
    var payload: String? = null
) {
    companion object
}
