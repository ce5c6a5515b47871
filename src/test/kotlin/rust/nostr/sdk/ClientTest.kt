/*
 * Exercises the Client API against real relays that Relays starts on free local ports and shuts
 * down after each test. Most tests get their clients from the client helper, which signs with the
 * shared keys, adds the given relays and connects before returning, so a test can send or fetch at
 * once. Effects that land on other threads, such as events reaching a client's database or
 * auto-closing subscriptions ending, are polled with eventually rather than assumed to be
 * immediate.
 */
package rust.nostr.sdk

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.ServerSocket
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

// Local relays on free ports, shut down after each test.
internal class Relays : AutoCloseable {
    /**
     * Every relay this holder started, kept so close can shut each one down.
     */
    private val started = mutableListOf<LocalRelay>()

    /**
     * Blocks until the relay runs, then returns its URL. A caller passes a builder only to change
     * the relay's rules, as the proof-of-work test does.
     */
    fun start(builder: RelayBuilder = RelayBuilder()): RelayUrl = runBlocking {
        LocalRelay(builder).also { it.run(); started.add(it) }.url()
    }

    /**
     * Shuts the relays down in start order; with none started it does nothing.
     */
    override fun close() = started.forEach { it.shutdown() }
}

// Waits for a condition that another thread makes true.
internal suspend fun eventually(check: suspend () -> Boolean) = withTimeout(10.seconds) { while (!check()) delay(5) }

/**
 * Signs locally, so no client or relay is involved in making the note.
 */
internal fun note(keys: Keys, content: String): Event = EventBuilder(Kind(1u), content).signWithKeys(keys)

class ClientTest {
    private val keys = Keys.generate()
    private val relays = Relays()
    private val clients = mutableListOf<Client>()
    // Upper bound for connect and fetch calls, kept below the ten seconds eventually waits.
    private val timeout = 5.seconds

    @AfterEach
    fun stop() = relays.close()

    // connect runs only after every URL is added, so all of them take part in the first connection
    // attempt; opts is applied to each added relay.
    private suspend fun client(vararg urls: RelayUrl, opts: RelayOptions? = null): Client =
        ClientBuilder().signer(NostrSigner.keys(keys)).build().also { c ->
            clients.add(c)
            urls.forEach { c.addRelay(it, opts) }
            c.connect()
        }

    @Test
    fun `a client is built with a signer, a database and options, and gives back its database`() = runBlocking<Unit> {
        val db = NostrDatabase.lmdb(kotlin.io.path.createTempDirectory().toString())
        val e = note(keys, "stored")
        db.saveEvent(e)
        val client = ClientBuilder().signer(NostrSigner.keys(keys)).database(db)
            .opts(ClientOptions().autoconnect(true).relayLimits(RelayLimits()).maxAvgLatency(2.seconds)).build()
        // The event was saved before the client existed, so finding it shows the client reads from
        // the database it was given.
        assertEquals(e, client.database().eventById(e.id()))
        val url = relays.start()
        client.addRelay(url)
        eventually { client.relay(url).isConnected() }
        assertEquals(listOf(url), client.sendEvent(e).success)
        // A client built with no signer cannot sign a builder, so sending one throws.
        assertThrows<NostrSdkException> { Client().sendEventBuilder(EventBuilder(Kind(1u), "no signer")) }
    }

    @Test
    fun `relays are added, listed, connected, disconnected and removed`() = runBlocking<Unit> {
        val (a, b) = relays.start() to relays.start()
        // Port 0 takes a free port and use releases it at once, so nothing listens there and
        // connecting to it fails.
        val dead = RelayUrl.parse("ws://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        val client = Client(NostrSigner.keys(keys))
        listOf(a, b, dead).forEach { client.addRelay(it) }
        // Adding a known URL again leaves a single entry, as the set check below shows.
        client.addRelay(a)
        assertEquals(setOf(a, b, dead), client.relays().keys)
        assertEquals(RelayStatus.INITIALIZED, client.relay(a).status())
        // tryConnect reports each relay as connected or failed; the order of successes is not
        // fixed, hence the sort.
        val out = client.tryConnect(timeout)
        assertEquals(listOf(a, b).sortedBy { it.toString() }, out.success.sortedBy { it.toString() })
        assertEquals(setOf(dead), out.failed.keys)
        // The relay stays in the list as TERMINATED, so connectRelay can bring it back.
        client.disconnectRelay(a)
        assertEquals(RelayStatus.TERMINATED, client.relay(a).status())
        client.connectRelay(a)
        assertTrue(client.relay(a).isConnected())
        client.disconnect()
        assertFalse(client.relay(b).isConnected())
        client.connect()
        assertTrue(client.relay(b).isConnected())
        // Both the plain and the forced removal drop their relay, leaving only dead; asking for a
        // removed relay then throws.
        client.removeRelay(a)
        client.forceRemoveRelay(b)
        assertEquals(setOf(dead), client.relays().keys)
        assertThrows<NostrSdkException> { client.relay(a) }
        // Each pair adds one relay and then clears all, so both clearing methods are seen acting
        // on a list that is not empty.
        client.addRelay(a)
        client.removeAllRelays()
        client.addRelay(b)
        client.forceRemoveAllRelays()
        assertTrue(client.relays().isEmpty())
    }

    @Test
    fun `events are published to the relays, signed with the client's signer, and fetched back`() = runBlocking<Unit> {
        val (a, b) = relays.start() to relays.start()
        val client = client(a, b)
        val sent = client.sendEventBuilder(EventBuilder(Kind(1u), "to both"))
        assertEquals(setOf(a, b), sent.success.toSet())
        val only = client.sendEventBuilderTo(listOf(a), EventBuilder(Kind(1u), "to a"))
        val direct = note(keys, "direct")
        assertEquals(listOf(b), client.sendEventTo(listOf(b), direct).success)
        val msg = ClientMessage.fromEnum(ClientMessageEnum.EventMsg(note(keys, "as a message")))
        assertEquals(listOf(b), client.sendMsgTo(listOf(b), msg).success)
        val mine = Filter().author(keys.publicKey())
        // Four notes by these keys exist across the two relays: "to both", "to a", "direct" and
        // "as a message"; the note on both relays counts once. The metadata is set only after this
        // count.
        assertEquals(4uL, client.fetchEvents(mine, timeout).len())
        val fromA = client.fetchEventsFrom(listOf(a), mine, timeout).toVec().map { it.id() }.toSet()
        // Relay a got only the note sent to both and the one sent to it alone.
        assertEquals(setOf(sent.id, only.id), fromA)
        assertEquals(keys.publicKey(), client.fetchEvents(Filter().id(only.id), timeout).first()!!.author())
        client.setMetadata(Metadata.fromJson("""{"name":"alice"}"""))
        assertEquals("alice", client.fetchMetadata(keys.publicKey(), timeout)!!.getName())
        // An author with no metadata gives null rather than an exception.
        assertNull(client.fetchMetadata(Keys.generate().publicKey(), timeout))
    }

    @Test
    fun `subscriptions deliver the events that arrive into the database until unsubscribed`() = runBlocking<Unit> {
        val url = relays.start()
        val client = client(url)
        // A second client publishes, so the event reaches the first one only through its
        // subscription.
        val other = client(url)
        val sub = client.subscribe(Filter().kind(Kind(1u)))
        assertEquals(listOf(url), sub.success)
        client.subscribeWithId("mine", Filter().author(keys.publicKey()))
        client.subscribeTo(mapOf(url to Filter().kind(Kind(7u))))
        client.subscribeWithIdTo(mapOf(url to Filter().kind(Kind(3u))), "contacts")
        assertEquals(mapOf(url to listOf(Filter().kind(Kind(1u)))), client.subscription(sub.id))
        // The kind 1 subscription, "mine", the kind 7 one and "contacts".
        assertEquals(4, client.subscriptions().size)
        val e = note(Keys.generate(), "live")
        other.sendEvent(e)
        // Incoming events are stored in the client's database, so polling there shows delivery.
        eventually { client.database().eventById(e.id()) != null }
        client.unsubscribe(sub.id)
        // An ended subscription looks up as an empty map, and the other three remain.
        assertTrue(client.subscription(sub.id).isEmpty())
        assertEquals(3, client.subscriptions().size)
    }

    @Test
    fun `an event refused by one relay and taken by another shows both in the output`() = runBlocking<Unit> {
        // A relay that demands 20 bits of proof of work refuses a note that carries none.
        val strict = relays.start(RelayBuilder().minPow(20u))
        val open = relays.start()
        val out = client(strict, open).sendEvent(note(keys, "no pow"))
        assertEquals(listOf(open), out.success)
        // The reason comes from the relay's reply; the whole failure map is printed if the check
        // fails.
        assertTrue(out.failed.getValue(strict).startsWith("pow:"), out.failed.toString())
    }

    @Test
    fun `an auto-closing subscription ends on EOSE or on its timeout`() = runBlocking<Unit> {
        val url = relays.start()
        val client = client(url)
        // Closes when the relay signals the end of stored events, which an empty relay does at
        // once.
        val onEose = client.subscribe(Filter(), SubscribeAutoCloseOptions().exitPolicy(ReqExitPolicy.ExitOnEose))
        // Ten events never come from an empty relay, so only the one-second timeout can close this
        // one.
        val waiting = SubscribeAutoCloseOptions().exitPolicy(ReqExitPolicy.WaitForEvents(10u)).timeout(1.seconds)
        val timed = client.subscribe(Filter(), waiting)
        // Still open right after subscribing, before either close condition is met.
        assertEquals(setOf(url), client.subscription(timed.id).keys)
        eventually { client.subscription(onEose.id).isEmpty() }
        eventually { client.subscription(timed.id).isEmpty() }
    }

    @Test
    fun `fetchCombinedEvents returns what only the database holds and what only the relay holds`() = runBlocking<Unit> {
        val url = relays.start()
        val client = client(url)
        val local = note(keys, "local")
        val remote = note(keys, "remote")
        client.database().saveEvent(local)
        // A second client with the same keys publishes remote, so it sits only on the relay while
        // local sits only in the first client's database.
        client(url).sendEvent(remote)
        val all = client.fetchCombinedEvents(Filter().author(keys.publicKey()), timeout)
        assertEquals(setOf(local, remote), all.toVec().toSet())
    }

    @Test
    fun `after removeRelay the client no longer sends there`() = runBlocking<Unit> {
        val (a, b) = relays.start() to relays.start()
        val client = client(a, b)
        client.removeRelay(a)
        val e = note(keys, "after")
        assertEquals(listOf(b), client.sendEvent(e).success)
        // A fresh client connected to a alone finds no trace of the event.
        assertTrue(client(a).fetchEvents(Filter().id(e.id()), timeout).isEmpty())
    }
}
