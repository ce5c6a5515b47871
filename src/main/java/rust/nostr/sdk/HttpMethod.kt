/*
 * Lists the four HTTP methods that an HttpData request can name.
 */
package rust.nostr.sdk

enum class HttpMethod {
    GET,
    POST,
    PUT,
    PATCH;

    companion object
}
