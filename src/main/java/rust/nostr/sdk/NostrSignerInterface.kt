/*
 * Contract of a signer. It reports its backend, gives its public key, encrypts and decrypts
 * against a peer's public key with NIP-04 or NIP-44, and signs an unsigned event into an Event.
 * Every member except backend() suspends and may raise NostrSdkException or CancellationException.
 */
package rust.nostr.sdk

interface NostrSignerInterface {
    /**
     * The only member that neither suspends nor declares an exception.
     */
    fun `backend`(): SignerBackend

    @Throws(NostrSdkException::class, kotlinx.coroutines.CancellationException::class)
    suspend fun `getPublicKey`(): PublicKey

    @Throws(NostrSdkException::class, kotlinx.coroutines.CancellationException::class)
    suspend fun `nip04Decrypt`(`publicKey`: PublicKey, `encryptedContent`: String): String

    @Throws(NostrSdkException::class, kotlinx.coroutines.CancellationException::class)
    suspend fun `nip04Encrypt`(`publicKey`: PublicKey, `content`: String): String

    @Throws(NostrSdkException::class, kotlinx.coroutines.CancellationException::class)
    suspend fun `nip44Decrypt`(`publicKey`: PublicKey, `payload`: String): String

    @Throws(NostrSdkException::class, kotlinx.coroutines.CancellationException::class)
    suspend fun `nip44Encrypt`(`publicKey`: PublicKey, `content`: String): String

    @Throws(NostrSdkException::class, kotlinx.coroutines.CancellationException::class)
    suspend fun `signEvent`(`unsignedEvent`: UnsignedEvent): Event

    companion object
}
