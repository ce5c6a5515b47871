/*
 * Drives LocalRelay with raw WebSocket messages to check NIP-01 publishing, subscriptions and
 * COUNT, NIP-42 authentication, and the builder's limits and policies. WsClient queues every text
 * it receives, so a test sends one frame and then asserts on the next message in arrival order.
 * The ok, publish, req, event and auth helpers build or pick apart those JSON arrays as plain
 * strings. start runs a relay, records it so stop shuts it down after the test, and returns its
 * URL.
 */
package rust.nostr.sdk

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.fail
import org.junit.jupiter.api.io.TempDir
import java.net.ServerSocket
import java.net.URI
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

// A client of the relay over the JDK's WebSocket: sends a text, awaits the next messages in order.
private class WsClient(url: String) : WebSocket.Listener {
    /**
     * Filled on the listener's thread and drained on the test thread, hence a blocking queue.
     */
    private val inbox = LinkedBlockingQueue<String>()
    /**
     * Collects the fragments of one text message until last is true; since request(1) is only
     * called after a fragment is handled, fragments arrive one at a time.
     */
    private val part = StringBuilder()
    val closed = CompletableFuture<Unit>()
    /**
     * join blocks until the handshake ends, so a refused connection throws from the constructor;
     * the connection-limit and shutdown tests rely on this.
     */
    private val ws = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI(url), this).join()

    override fun onText(webSocket: WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
        part.append(data)
        if (last) inbox.add(part.toString()).also { part.setLength(0) }
        // Without asking for one more message after each fragment, the JDK delivers nothing
        // further.
        webSocket.request(1)
        return null
    }

    /**
     * closed completes on a close or an error, so the shutdown test can wait for either.
     */
    override fun onClose(webSocket: WebSocket, statusCode: Int, reason: String): CompletionStage<*>? = null.also { closed.complete(Unit) }

    override fun onError(webSocket: WebSocket, error: Throwable) { closed.complete(Unit) }

    fun send(text: String) = apply { ws.sendText(text, true).join() }

    // The next message, which must start with prefix.
    fun expect(prefix: String): String =
        (inbox.poll(10, TimeUnit.SECONDS) ?: fail("no message")).also { assertTrue(it.startsWith(prefix), "expected $prefix..., got $it") }
}

class LocalRelayTest {
    private val keys = Keys.generate()
    private val relays = mutableListOf<LocalRelay>()

    @TempDir
    lateinit var dir: Path

    private fun start(builder: RelayBuilder = RelayBuilder()): String = runBlocking {
        LocalRelay(builder).also { it.run(); relays.add(it) }.url().toString()
    }

    @AfterEach
    fun stop() = relays.forEach { it.shutdown() }

    /**
     * Only the start of an OK message up to the accepted flag, so callers append the expected
     * reason prefix.
     */
    private fun ok(e: Event, accepted: Boolean) = """["OK","${e.id().toHex()}",$accepted,"""
    private fun WsClient.publish(e: Event) = send("""["EVENT",${e.asJson()}]""")
    private fun WsClient.req(sub: String, vararg filters: Filter) = send("""["REQ","$sub"${filters.joinToString("") { "," + it.asJson() }}]""")

    // The event of the next message, which must be an EVENT of the subscription.
    private fun WsClient.event(sub: String): Event = Event.fromJson(expect("""["EVENT","$sub",""").substringAfter(",").substringAfter(",").dropLast(1))

    // Answers the relay's NIP-42 challenge as the keys given.
    private fun WsClient.auth(url: String, who: Keys) = apply {
        // Strips the frame of the AUTH message the relay sends first, leaving only the challenge.
        val challenge = expect("""["AUTH","""").removePrefix("""["AUTH","""").removeSuffix("\"]")
        // The auth event names both the challenge and the relay's URL; an event for another
        // challenge is refused, as the read-mode case shows.
        val auth = EventBuilder.auth(challenge, RelayUrl.parse(url)).signWithKeys(who)
        send("""["AUTH",${auth.asJson()}]""").expect(ok(auth, true))
    }

    @Test
    fun `a relay runs on 127 0 0 1 and stores the events it takes in the builder's database`() = runBlocking<Unit> {
        assertThrows<NostrSdkException> { RelayBuilder().addr("not an address") }
        assertTrue(Regex("ws://127\\.0\\.0\\.1:[1-9][0-9]*").matches(start()))
        // Port 0 lets the system pick a port, which is released at once and handed to the builder.
        val port = ServerSocket(0).use { it.localPort }
        val db = NostrDatabase.lmdb(dir.resolve("db").toString())
        val url = start(RelayBuilder().addr("127.0.0.1").port(port.toUShort()).database(db))
        assertEquals("ws://127.0.0.1:$port", url)
        // Calling run again on a running relay raises NostrSdkException.
        assertThrows<NostrSdkException> { runBlocking { relays.last().run() } }
        val c = WsClient(url)
        val note = signed(keys, 1, "stored")
        c.publish(note).expect(ok(note, true))
        // The accepted event can be read straight from the database given to the builder.
        assertEquals(note, db.eventById(note.id()))
        // Sending the same event again still gets OK true, with a duplicate: reason.
        c.publish(note).expect(ok(note, true) + "\"duplicate:")
        // Changing the content keeps the old id and signature, so the id no longer matches and the
        // relay answers OK false with invalid:.
        c.send("""["EVENT",${note.asJson().replace("stored", "forged")}]""").expect(ok(note, false) + "\"invalid:")
        c.send("""["HELLO"]""").expect("""["NOTICE","invalid:""")
    }

    @Test
    fun `a REQ gets the stored events, EOSE, then events published after EOSE until CLOSE`() {
        val url = start()
        val pub = WsClient(url)
        val old = signed(keys, 1, "old")
        pub.publish(old).expect(ok(old, true))
        val sub = WsClient(url).req("s", Filter().author(keys.publicKey()))
        assertEquals(old, sub.event("s"))
        sub.expect("""["EOSE","s"]""")
        val live = signed(keys, 1, "live")
        pub.publish(live).expect(ok(live, true))
        assertEquals(live, sub.event("s"))
        // Messages of a connection are handled in order: once p1 is answered, s is closed.
        sub.send("""["CLOSE","s"]""").req("p1", Filter().kind(Kind(7u))).expect("""["EOSE","p1"]""")
        // Had s stayed open, after would reach sub before the EOSE of p2 and that expect would
        // fail.
        val after = signed(keys, 1, "after")
        pub.publish(after).expect(ok(after, true))
        sub.req("p2", Filter().kind(Kind(7u))).expect("""["EOSE","p2"]""")
    }

    @Test
    fun `COUNT counts the events that match any of its filters`() {
        val c = WsClient(start())
        val note = signed(keys, 1, "a")
        val reaction = signed(keys, 7, "+")
        c.publish(note).expect(ok(note, true))
        c.publish(reaction).expect(ok(reaction, true))
        val filters = listOf(Filter().kind(Kind(1u)), Filter().author(keys.publicKey()))
        // The note matches both filters and the reaction only the author filter, yet the count is
        // 2, so an event matching several filters is counted once.
        c.send("""["COUNT","n",${filters.joinToString(",") { it.asJson() }}]""").expect("""["COUNT","n",{"count":2}]""")
    }

    @Test
    fun `under NIP-42 read mode a REQ is CLOSED with auth-required until a valid AUTH`() {
        val url = start(RelayBuilder().nip42(RelayBuilderNip42(RelayBuilderNip42Mode.READ)))
        val c = WsClient(url)
        // In read mode the relay sends its challenge as soon as the connection opens.
        val challenge = c.expect("""["AUTH","""").removePrefix("""["AUTH","""").removeSuffix("\"]")
        c.req("s", Filter()).expect("""["CLOSED","s","auth-required:""")
        val note = signed(keys, 1, "writing needs no auth")
        c.publish(note).expect(ok(note, true))
        val wrong = EventBuilder.auth("another challenge", RelayUrl.parse(url)).signWithKeys(keys)
        c.send("""["AUTH",${wrong.asJson()}]""").expect(ok(wrong, false) + "\"invalid:")
        val auth = EventBuilder.auth(challenge, RelayUrl.parse(url)).signWithKeys(keys)
        c.send("""["AUTH",${auth.asJson()}]""").expect(ok(auth, true))
        // Once AUTH succeeds, the subscription id refused earlier can be used again.
        c.req("s", Filter().kind(Kind(1u)))
        assertEquals(note, c.event("s"))
        c.expect("""["EOSE","s"]""")
    }

    @Test
    fun `under NIP-42 write mode an EVENT needs AUTH and a REQ does not`() {
        val url = start(RelayBuilder().nip42(RelayBuilderNip42(RelayBuilderNip42Mode.WRITE)))
        val c = WsClient(url)
        c.expect("""["AUTH",""")
        val note = signed(keys, 1, "n")
        c.publish(note).expect(ok(note, false) + "\"auth-required:")
        c.req("s", Filter()).expect("""["EOSE","s"]""")
    }

    @Test
    fun `with authDm direct messages reach only their authenticated parties`() {
        val url = start(RelayBuilder().authDm(true))
        val bob = Keys.generate()
        val dm = signed(keys, 4, "hi", tags = """[["p","${bob.publicKey().toHex()}"]]""")
        val dms = Filter().kind(Kind(4u))
        val alice = WsClient(url)
        alice.expect("""["AUTH",""")
        // The DM is accepted from an unauthenticated connection, but reading kind 4 needs AUTH; an
        // authenticated stranger gets EOSE with no events, and only bob, the p-tagged receiver,
        // gets the DM.
        alice.publish(dm).expect(ok(dm, true))
        alice.req("dm", dms).expect("""["CLOSED","dm","auth-required:""")
        WsClient(url).auth(url, Keys.generate()).req("dm", dms).expect("""["EOSE","dm"]""")
        val forBob = WsClient(url).auth(url, bob).req("dm", dms)
        assertEquals(dm, forBob.event("dm"))
    }

    @Test
    fun `an event below the minimum proof of work gets OK false with pow`() {
        val c = WsClient(start(RelayBuilder().minPow(8u)))
        // An id starting with 00 has at least 8 leading zero bits, so the first note without that
        // prefix is below the minimum.
        val weak = (0..9).map { signed(keys, 1, "$it") }.first { !it.id().toHex().startsWith("00") }
        c.publish(weak).expect(ok(weak, false) + "\"pow:")
        // pow(8u) gives an id that the relay accepts at the 8-bit minimum.
        val mined = EventBuilder(Kind(1u), "mined").pow(8u).signWithKeys(keys)
        c.publish(mined).expect(ok(mined, true))
    }

    @Test
    fun `a write policy is asked about each event and its rejection reaches the sender`() {
        val addrs = LinkedBlockingQueue<String>()
        val policy = object : WritePolicy {
            // Returning null admits the event; the Rejected message becomes the OK reason after
            // blocked:.
            override suspend fun admitEvent(event: Event, addr: String): AdmitStatus? {
                addrs.add(addr)
                return if (event.kind().asU16() == 1.toUShort()) AdmitStatus.Rejected("no notes here") else null
            }
        }
        val c = WsClient(start(RelayBuilder().writePolicy(policy)))
        val note = signed(keys, 1, "n")
        val reaction = signed(keys, 7, "+")
        c.publish(note).expect(ok(note, false) + "\"blocked: no notes here\"]")
        c.publish(reaction).expect(ok(reaction, true))
        assertEquals(2, addrs.size)
        assertTrue(addrs.all { it.startsWith("127.0.0.1:") }, addrs.toString())
    }

    @Test
    fun `a query policy is asked about each filter of a REQ and a COUNT`() {
        val policy = object : QueryPolicy {
            override suspend fun admitQuery(query: Filter, socketAddr: String): PolicyResult? =
                if (query.asJson().contains("kinds")) PolicyResult.Reject("kinds are private") else null
        }
        val c = WsClient(start(RelayBuilder().queryPolicy(policy)))
        // One rejected filter closes the whole REQ with restricted:, even though the author filter
        // alone is admitted, as REQ t shows.
        c.req("s", Filter().author(keys.publicKey()), Filter().kind(Kind(1u))).expect("""["CLOSED","s","restricted: kinds are private"]""")
        // A refused COUNT is answered with CLOSED, not with COUNT.
        c.send("""["COUNT","n",${Filter().kind(Kind(1u)).asJson()}]""").expect("""["CLOSED","n","restricted:""")
        c.req("t", Filter().author(keys.publicKey())).expect("""["EOSE","t"]""")
    }

    @Test
    fun `notifyEvent reaches the matching live subscriptions without storing the event`() = runBlocking<Unit> {
        val relay = LocalRelay(RelayBuilder()).also { it.run(); relays.add(it) }
        val c = WsClient(relay.url().toString())
        val e = signed(keys, 1, "notified")
        // With no subscription open notifyEvent returns false; once a matching one exists it
        // returns true and delivers the event.
        assertFalse(relay.notifyEvent(e))
        c.req("s", Filter().kind(Kind(1u))).expect("""["EOSE","s"]""")
        assertTrue(relay.notifyEvent(e))
        assertEquals(e, c.event("s"))
        // The new REQ gets EOSE with no EVENT before it, so the notified event was never stored.
        c.req("t", Filter().kind(Kind(1u))).expect("""["EOSE","t"]""")
    }

    @Test
    fun `filter limits and the subscription id length take effect`() {
        val c = WsClient(start(RelayBuilder().defaultFilterLimit(1u).maxFilterLimit(2u).maxSubidLength(4u)))
        // created_at rises by one per note, so notes[2] is the newest and the order of results is
        // fixed.
        val notes = (1..3).map { signed(keys, 1, "$it", at = 1_700_000_000L + it) }
        notes.forEach { c.publish(it).expect(ok(it, true)) }
        c.req("d", Filter())
        // A filter without a limit gets the default of 1, so only the newest note comes back.
        assertEquals(notes[2], c.event("d"))
        c.expect("""["EOSE","d"]""")
        c.req("m", Filter().limit(10u))
        // A limit of 10 is capped to 2, giving the two newest notes, newest first.
        assertEquals(listOf(notes[2], notes[1]), listOf(c.event("m"), c.event("m")))
        c.expect("""["EOSE","m"]""")
        // toolong has seven characters, above the maximum of four, so the REQ is closed with
        // invalid:.
        c.req("toolong", Filter()).expect("""["CLOSED","toolong","invalid:""")
    }

    @Test
    fun `connection and rate limits take effect`() {
        // With this rate limit the first EVENT and the first REQ pass and the second of each is
        // refused, so events and requests are counted separately.
        val url = start(RelayBuilder().maxConnections(1u).rateLimit(RateLimit(1u, 1u)))
        val c = WsClient(url)
        // The second connection fails in WsClient's constructor because the relay refuses the
        // handshake.
        assertThrows<Exception> { WsClient(url) }
        val a = signed(keys, 1, "a")
        val b = signed(keys, 1, "b")
        c.publish(a).expect(ok(a, true))
        c.publish(b).expect(ok(b, false) + "\"rate-limited:")
        c.req("s", Filter().kind(Kind(7u))).expect("""["EOSE","s"]""")
        c.req("t", Filter()).expect("""["CLOSED","t","rate-limited:""")
    }

    @Test
    fun `shutdown closes the connections and the listener, and run starts again`() = runBlocking<Unit> {
        val relay = LocalRelay(RelayBuilder()).also { it.run(); relays.add(it) }
        val url = relay.url().toString()
        val c = WsClient(url)
        relay.shutdown()
        // Waits until the relay's close, or an error, reaches the client.
        c.closed.get(10, TimeUnit.SECONDS)
        assertThrows<Exception> { WsClient(url) }
        // After shutdown the old URL refuses connections, and run brings the relay back so a new
        // connection is served.
        relay.run()
        WsClient(relay.url().toString()).req("s", Filter()).expect("""["EOSE","s"]""")
    }
}
