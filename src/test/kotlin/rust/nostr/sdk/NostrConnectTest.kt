/*
 * Exercises the NIP-46 remote signer client against an external signer process that listens on a
 * local relay, and the building of kind 24133 request and response events. A test that needs a
 * signer calls bunker(). It starts a relay, launches the signer binary with the relay URL and
 * reads the bunker URI from the first line the binary prints. remote() then wraps that URI and the
 * app keys into a NostrSigner. The signer process is kept in the signer field, and stop() destroys
 * it and closes the relays after every test.
 */
package rust.nostr.sdk

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.measureTime

class NostrConnectTest {
    private val relays = Relays()
    /**
     * app is the client's own identity toward the signer, and peer is a third party used only for
     * the encryption round trips.
     */
    private val app = Keys.generate()
    private val peer = Keys.generate()
    private val peerSigner = NostrSigner.keys(peer)
    /**
     * Set only by bunker(), and stays null in tests that never start a signer, so stop() uses a
     * safe call.
     */
    private var signer: Process? = null

    @AfterEach
    fun stop() {
        // Runs after every test, including failed ones, so no signer process outlives its test.
        signer?.destroy()
        relays.close()
    }

    // The remote signer stand-in on a local relay: its bunker URI, and its public key read from it.
    private fun bunker(): Pair<String, PublicKey> {
        val url = relays.start()
        signer = ProcessBuilder("stubs/native/build/signer", url.toString()).redirectError(ProcessBuilder.Redirect.INHERIT).start()
        val uri = signer!!.inputStream.bufferedReader().readLine()
        return uri to PublicKey.parse(uri.removePrefix("bunker://").substringBefore('?'))
    }

    /**
     * The timeout bounds how long each request waits for the signer's answer. The timeout test
     * shortens it to 500 ms.
     */
    private fun remote(uri: String, timeout: Duration = 5.seconds) =
        NostrSigner.nostrConnect(NostrConnect(NostrConnectUri.parse(uri), app, timeout))

    @Test
    fun `a remote signer gives its key, signs and encrypts over NIP-46`() = runBlocking<Unit> {
        val (uri, key) = bunker()
        val remote = remote(uri)
        assertEquals(SignerBackend.NostrConnect, remote.backend())
        assertEquals(key, remote.getPublicKey())
        // The event is built with the signer's key as author. The checks then confirm that the
        // signature, the author and the content survive the round trip.
        val e = remote.signEvent(EventBuilder(Kind(1u), "signed away").build(key))
        assertTrue(e.verify())
        assertEquals(key, e.author())
        assertEquals("signed away", e.content())
        // Each line crosses the two sides: what the remote encrypts to peer, peer decrypts with
        // the remote's key, and the reverse. This is checked for both NIP-04 and NIP-44.
        assertEquals("hi", peerSigner.nip04Decrypt(key, remote.nip04Encrypt(peer.publicKey(), "hi")))
        assertEquals("yo", remote.nip04Decrypt(peer.publicKey(), peerSigner.nip04Encrypt(key, "yo")))
        assertEquals("hi", peerSigner.nip44Decrypt(key, remote.nip44Encrypt(peer.publicKey(), "hi")))
        assertEquals("yo", remote.nip44Decrypt(peer.publicKey(), peerSigner.nip44Encrypt(key, "yo")))
    }

    @Test
    fun `builds NIP-46 requests and responses encrypted to their receiver`() = runBlocking<Unit> {
        val request = NostrConnectMessage.Request("1", "sign_event", listOf("{}"))
        // Built by app and addressed to peer, so peer decrypts the content with app's public key.
        // The single p tag names the receiver.
        val e = EventBuilder.nostrConnect(app, peer.publicKey(), request).signWithKeys(app)
        assertEquals(24133.toUShort(), e.kind().asU16())
        assertEquals(listOf(listOf("p", peer.publicKey().toHex())), e.tags().toVec().map { it.asVec() })
        // The request JSON is compared verbatim, so its key order id, method, params matters.
        assertEquals("""{"id":"1","method":"sign_event","params":["{}"]}""", peerSigner.nip44Decrypt(app.publicKey(), e.content()))
        val response = NostrConnectMessage.Response("1", null, "refused")
        val r = EventBuilder.nostrConnect(peer, app.publicKey(), response).signWithKeys(peer)
        // A response with a null result is written with only its error and id keys, in that order.
        assertEquals("""{"error":"refused","id":"1"}""", NostrSigner.keys(app).nip44Decrypt(peer.publicKey(), r.content()))
    }

    @Test
    fun `a wrong connect secret is refused`() {
        val (uri, _) = bunker()
        // Keeps everything before secret= and replaces only the secret value, so the relay and the
        // key stay right.
        val wrong = uri.substringBefore("secret=") + "secret=00"
        // The signer's refusal surfaces as a Generic exception whose err field holds the signer's
        // text.
        val err = assertThrows(NostrSdkException.Generic::class.java) { runBlocking { remote(wrong).getPublicKey() } }
        assertEquals("invalid secret", err.err)
    }

    @Test
    fun `a request that no signer answers fails after the timeout`() {
        val url = relays.start()
        // A freshly generated key that no process serves, so no response ever arrives.
        val uri = "bunker://${Keys.generate().publicKey().toHex()}?relay=$url"
        val elapsed = measureTime {
            assertThrows(NostrSdkException::class.java) { runBlocking { remote(uri, 500.milliseconds).getPublicKey() } }
        }
        // The lower bound shows the client waited the full 500 ms. The 3 s upper bound shows it
        // did not wait for the 5 s default instead.
        assertTrue(elapsed >= 500.milliseconds && elapsed < 3.seconds, "$elapsed")
    }
}
