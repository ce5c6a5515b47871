package rust.nostr.sdk

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.InetSocketAddress
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.security.MessageDigest
import java.util.Base64

class Nip05Nip96Test {
    private val keys = Keys.generate()
    private val hex = keys.publicKey().toHex()
    private val file = "a picture".toByteArray()

    // The well-known documents on 127.0.0.1; NIP-05 answers for the name in the query, as servers do.
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/.well-known/nostr.json") { ex ->
            val names = if (ex.requestURI.query == "name=bob") """{"bob":"$hex"}""" else "{}"
            respond(ex, """{"names":$names,"relays":{"$hex":["wss://relay.example.com"]},"nip46":{"$hex":["wss://bunker.example.com"]}}""")
        }
        // base is assigned after the server starts, but the handler reads it only when a request
        // arrives, by which time it is set.
        createContext("/.well-known/nostr/nip96.json") { ex -> respond(ex, """{"api_url":"$base/api/v2/media"}""") }
        start()
    }
    private val base: String = "http://127.0.0.1:${server.address.port}"

    @AfterEach
    fun stop() = server.stop(0)

    private fun respond(ex: HttpExchange, body: String) {
        val bytes = body.toByteArray()
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun get(pathAndQuery: String): String =
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI(base + pathAndQuery)).build(), HttpResponse.BodyHandlers.ofString()).body()

    // The local equivalent of the address's https://<domain>/.well-known/nostr.json?name=<name>.
    private fun document(address: Nip05Address) = URI(address.url()).let { get(it.rawPath + "?" + it.rawQuery) }

    /**
     * Builds an upload request from the local nip96.json, a keys signer and the file's bytes.
     */
    private suspend fun upload() =
        Nip96UploadRequest.create(NostrSigner.keys(keys), Nip96ServerConfig.fromJson(get("/.well-known/nostr/nip96.json")), file)

    @Test
    fun `a NIP-05 address resolves to the public key and relays its document names`() {
        // Parsing lowercases both the name and the domain.
        val address = Nip05Address.parse("Bob@Example.com")
        assertEquals("bob", address.name())
        assertEquals("example.com", address.domain())
        assertEquals("https://example.com/.well-known/nostr.json?name=bob", address.url())
        // The relays and nip46 entries are keyed by public key, so they are found through the key
        // that the name resolves to.
        val profile = Nip05Profile.fromJson(address, document(address))
        assertEquals(keys.publicKey(), profile.publicKey())
        assertEquals(listOf(RelayUrl.parse("wss://relay.example.com")), profile.relays())
        assertEquals(listOf(RelayUrl.parse("wss://bunker.example.com")), profile.nip46())
    }

    @Test
    fun `a bare domain is the name _, and a name the document does not list fails`() {
        val bare = Nip05Address.parse("example.com")
        assertEquals("_", bare.name())
        // The server answers name=_ with no names, so resolving the bare domain fails.
        assertThrows<NostrSdkException> { Nip05Profile.fromJson(bare, document(bare)) }
        // A space in the name is refused when the address is parsed.
        assertThrows<NostrSdkException> { Nip05Address.parse("bob smith@example.com") }
    }

    @Test
    fun `a NIP-96 upload request goes to the api_url with a Nostr authorization`() = runBlocking<Unit> {
        val request = upload()
        assertEquals("$base/api/v2/media", request.url())
        assertTrue(request.authorization().startsWith("Nostr "), request.authorization())
        // A config without api_url is refused.
        assertThrows<NostrSdkException> { Nip96ServerConfig.fromJson("""{"download_url":"$base/media"}""") }
    }

    @Test
    fun `the authorization is a signed NIP-98 event naming the url, POST and the file's hash`() = runBlocking<Unit> {
        val request = upload()
        // The header value after the Nostr prefix is the base64 of the event's JSON.
        val event = Event.fromJson(String(Base64.getDecoder().decode(request.authorization().removePrefix("Nostr "))))
        assertTrue(event.verify())
        assertEquals(keys.publicKey(), event.author())
        assertEquals(27235.toUShort(), event.kind().asU16())
        // The file's SHA-256 as lowercase hex; the event must carry exactly the u, method and
        // payload tags, in that order.
        val sha256 = MessageDigest.getInstance("SHA-256").digest(file).joinToString("") { "%02x".format(it) }
        assertEquals(listOf(listOf("u", request.url()), listOf("method", "POST"), listOf("payload", sha256)),
            event.tags().toVec().map { it.asVec() })
    }
}
