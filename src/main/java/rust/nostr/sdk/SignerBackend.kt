/*
 * Keys and NostrConnect are singletons. Custom carries a backend name, and two Custom values are
 * equal when those strings match.
 */
package rust.nostr.sdk

/**
 * What a signer signs with.
 */
sealed class SignerBackend {
    /** Secret keys held in memory. */
    object Keys : SignerBackend()

    /** A remote signer, over NIP-46. */
    object NostrConnect : SignerBackend()

    /** A signer implemented by the caller. */
    data class Custom(
        val `backend`: String,
    ) : SignerBackend() {
        companion object
    }

    companion object
}
