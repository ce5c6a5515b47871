/*
 * Sealed over eight requests. GetPublicKey and Ping are singleton objects with no data. The
 * encrypt and decrypt variants pair a public key with the text, and Connect carries the remote
 * signer's key and an optional secret.
 */
package rust.nostr.sdk

/**
 * A NIP-46 request to a remote signer, one variant per method.
 */
sealed class NostrConnectRequest {
    data class Connect(val remoteSignerPublicKey: PublicKey, val secret: String?) : NostrConnectRequest()

    object GetPublicKey : NostrConnectRequest()

    data class SignEvent(val unsignedEvent: UnsignedEvent) : NostrConnectRequest()

    data class Nip04Encrypt(val publicKey: PublicKey, val text: String) : NostrConnectRequest()

    data class Nip04Decrypt(val publicKey: PublicKey, val ciphertext: String) : NostrConnectRequest()

    data class Nip44Encrypt(val publicKey: PublicKey, val text: String) : NostrConnectRequest()

    data class Nip44Decrypt(val publicKey: PublicKey, val ciphertext: String) : NostrConnectRequest()

    object Ping : NostrConnectRequest()

    companion object
}
