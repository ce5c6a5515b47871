package rust.nostr.sdk

/**
 * A signer implemented by the caller, for `NostrSigner.custom`.
 */
interface CustomNostrSigner {
    fun `backend`(): SignerBackend

    suspend fun `getPublicKey`(): PublicKey

    suspend fun `signEvent`(`unsignedEvent`: UnsignedEvent): Event

    suspend fun `nip04Encrypt`(`publicKey`: PublicKey, `content`: kotlin.String): kotlin.String

    suspend fun `nip04Decrypt`(`publicKey`: PublicKey, `encryptedContent`: kotlin.String): kotlin.String

    suspend fun `nip44Encrypt`(`publicKey`: PublicKey, `content`: kotlin.String): kotlin.String

    suspend fun `nip44Decrypt`(`publicKey`: PublicKey, `payload`: kotlin.String): kotlin.String

    companion object
}
