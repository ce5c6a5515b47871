/*
 * Checks key parsing and encoding in hex, bech32 and nostr URIs, that malformed input raises
 * NostrSdkException, and that signers built from keys or from a Kotlin CustomNostrSigner sign and
 * encrypt. The fixtures pair each bech32 string with its hex form, so each check converts one way
 * and compares with the other.
 */
package rust.nostr.sdk

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class KeysTest {
    // NIP-19's own examples.
    private val npub = "npub10elfcs4fr0l0r8af98jlmgdh9c8tcxjvz9qkw038js35mp4dma8qzvjptg"
    private val pubHex = "7e7e9c42a91bfef19fa929e5fda1b72e0ebc1a4c1141673e2794234d86addf4e"
    private val nsec = "nsec1vl029mgpspedva04g90vltkh6fvh240zqtv9k0t9af8935ke9laqsnlfe5"
    private val secHex = "67dea2ed018072d675f5415ecfaed7d2597555e202d85b3d65ea4e58d2d92ffa"

    @Test
    fun `keys are generated and parsed from hex or nsec`() {
        // Both nsec and hex are accepted, and encoding the secret key back to bech32 reproduces
        // the nsec string exactly.
        val keys = Keys.parse(nsec)
        assertEquals(secHex, keys.secretKey().toHex())
        assertEquals(nsec, Keys.parse(secHex).secretKey().toBech32())
        // Keys built from a parsed SecretKey derive the same public key as Keys.parse.
        assertEquals(keys.publicKey(), Keys(SecretKey.parse(secHex)).publicKey())
        // The x-only key of the secret key 1 is the generator's x coordinate.
        assertEquals(
            "79be667ef9dcbbac55a06295ce870b07029bfcdb2dce28d959f2815b16f81798",
            Keys.parse("0000000000000000000000000000000000000000000000000000000000000001").publicKey().toHex(),
        )
        val a = Keys.generate()
        val b = Keys.generate()
        assertNotEquals(a.publicKey(), b.publicKey())
        assertEquals(a.publicKey(), Keys.parse(a.secretKey().toBech32()).publicKey())
    }

    @Test
    fun `public keys read hex, npub and nostr URIs`() {
        val pk = PublicKey.parse(npub)
        assertEquals(pubHex, pk.toHex())
        assertEquals(npub, PublicKey.parse(pubHex).toBech32())
        assertEquals("nostr:$npub", pk.toNostrUri())
        assertEquals(pk, PublicKey.parse("nostr:$npub"))
        // Keys parsed from npub and from hex are equal and also hash equally.
        assertEquals(pk.hashCode(), PublicKey.parse(pubHex).hashCode())
    }

    @Test
    fun `bad keys raise NostrSdkException`() {
        // The list holds non-hex text, hex one byte short, an npub whose last character is changed
        // so its checksum fails, a secret nsec given as a public key, and the empty string.
        for (bad in listOf("zz", pubHex.dropLast(2), npub.dropLast(1) + "q", nsec, "")) {
            assertThrows(NostrSdkException::class.java) { PublicKey.parse(bad) }
        }
        // Keys.parse refuses an npub, since no secret key can be read from it.
        assertThrows(NostrSdkException::class.java) { Keys.parse(npub) }
        // Zero is not a valid secret key.
        assertThrows(NostrSdkException::class.java) { SecretKey.parse("0".repeat(64)) }
    }

    @Test
    fun `a keys signer signs and encrypts for its keys`() = runBlocking<Unit> {
        val alice = Keys.generate()
        val bob = Keys.generate()
        val signer = NostrSigner.keys(alice)
        assertEquals(SignerBackend.Keys, signer.backend())
        assertEquals(alice.publicKey(), signer.getPublicKey())
        val bobSigner = NostrSigner.keys(bob)
        val nip04 = signer.nip04Encrypt(bob.publicKey(), "hello bob")
        // Each side decrypts with the other's public key, so the shared secret is derived from one
        // party's secret key and the other's public key.
        assertEquals("hello bob", bobSigner.nip04Decrypt(alice.publicKey(), nip04))
        val nip44 = signer.nip44Encrypt(bob.publicKey(), "hé, bob")
        assertEquals("hé, bob", bobSigner.nip44Decrypt(alice.publicKey(), nip44))
        // Replacing the character at index 10 with a different base64 letter alters the payload,
        // and NIP-44's authentication must then refuse it.
        val tampered = nip44.replaceRange(10, 11, if (nip44[10] == 'A') "B" else "A")
        assertThrows(NostrSdkException::class.java) {
            runBlocking { bobSigner.nip44Decrypt(alice.publicKey(), tampered) }
        }
    }

    @Test
    fun `a custom signer answers every call through the caller's implementation`() = runBlocking<Unit> {
        val keys = Keys.generate()
        val calls = mutableListOf<String>()
        val inner = NostrSigner.keys(keys)
        // The implementation records which calls reach it and in what order; nip44Encrypt returns
        // a marked plain string instead of ciphertext so its result can be traced, and
        // nip44Decrypt always throws so the error path is checked.
        val signer = NostrSigner.custom(object : CustomNostrSigner {
            override fun backend() = SignerBackend.Custom("vault")
            override suspend fun getPublicKey() = inner.getPublicKey().also { calls += "getPublicKey" }
            override suspend fun signEvent(unsignedEvent: UnsignedEvent) = inner.signEvent(unsignedEvent).also { calls += "signEvent" }
            override suspend fun nip04Encrypt(publicKey: PublicKey, content: String) = inner.nip04Encrypt(publicKey, content)
            override suspend fun nip04Decrypt(publicKey: PublicKey, encryptedContent: String) = inner.nip04Decrypt(publicKey, encryptedContent)
            override suspend fun nip44Encrypt(publicKey: PublicKey, content: String) = "sealed:$content".also { calls += "nip44Encrypt" }
            override suspend fun nip44Decrypt(publicKey: PublicKey, payload: String): String = throw IllegalStateException("locked")
        })
        assertEquals(SignerBackend.Custom("vault"), signer.backend())
        assertEquals(keys.publicKey(), signer.getPublicKey())
        val unsigned = UnsignedEvent.fromJson(
            """{"pubkey":"${keys.publicKey().toHex()}","created_at":1,"kind":1,"tags":[],"content":"hi"}""",
        )
        // sign routes through the custom signEvent, and verify confirms that the inner keys
        // produced a valid signature.
        assertEquals(true, unsigned.sign(signer).verify())
        assertEquals("sealed:hi", signer.nip44Encrypt(keys.publicKey(), "hi"))
        // Exactly these three calls ran, in this order, so signing did not ask getPublicKey a
        // second time.
        assertEquals(listOf("getPublicKey", "signEvent", "nip44Encrypt"), calls)
        // The exception thrown in Kotlin reaches the caller; only that some Exception arrives is
        // asserted, not its type.
        assertThrows(Exception::class.java) { runBlocking { signer.nip44Decrypt(keys.publicKey(), "x") } }
    }
}
