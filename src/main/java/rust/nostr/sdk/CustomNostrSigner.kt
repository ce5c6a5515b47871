/*
 * Operations a caller-supplied signer provides: its backend kind, its public key, signing unsigned
 * events, and NIP-04 and NIP-44 encryption and decryption against a peer's public key. All of them
 * except backend suspend.
 */
package rust.nostr.sdk

/**
 * A signer implemented by the caller, for `NostrSigner.custom`.
 */
interface CustomNostrSigner {
    fun `backend`(): SignerBackend

    suspend fun `getPublicKey`(): PublicKey

    suspend fun `signEvent`(`unsignedEvent`: UnsignedEvent): Event

    suspend fun `nip04Encrypt`(`publicKey`: PublicKey, `content`: String): String

    suspend fun `nip04Decrypt`(`publicKey`: PublicKey, `encryptedContent`: String): String

    suspend fun `nip44Encrypt`(`publicKey`: PublicKey, `content`: String): String

    suspend fun `nip44Decrypt`(`publicKey`: PublicKey, `payload`: String): String

    companion object
}
