/*
 * A one-constant enum; V2 is the only version it can express.
 */
package rust.nostr.sdk

/**
 * The version of a NIP-49 encrypted secret key.
 */
enum class EncryptedSecretKeyVersion {
    V2;

    companion object
}
