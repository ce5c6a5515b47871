/*
 * Pairs a code with its message; both are required and mutable.
 */
package rust.nostr.sdk

/**
 * The `error` of a NIP-47 response.
 */
data class Nip47Error(
    var code: ErrorCode,
    var message: String
) {
    companion object
}
