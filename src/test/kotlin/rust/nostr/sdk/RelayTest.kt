/*
 * Exercises a single Relay handle reached through a Client: its status and statistics, publishing
 * and subscriptions, the read and write flags, size and tag limits, and SOCKS5 proxy mode. Each
 * test starts local relays from the Relays helper, and stop() closes them after every test.
 * Clients come from client(), which keeps them in clients for the life of the test instance.
 * relay() joins these steps: it starts a relay, adds it to a new client with the given options,
 * and connects within the 5 s timeout.
 */
package rust.nostr.sdk

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import kotlin.time.Duration.Companion.seconds

class RelayTest {
    private val keys = Keys.generate()
    private val relays = Relays()
    private val clients = mutableListOf<Client>()
    /**
     * Shared bound for connects, counts and fetches.
     */
    private val timeout = 5.seconds

    @AfterEach
    fun stop() = relays.close()

    // A client kept until the test ends: dropping it would disconnect its relays.
    private fun client() = Client(NostrSigner.keys(keys)).also { clients.add(it) }

    // The client's relay at a new local relay, connected.
    private suspend fun relay(opts: RelayOptions? = null, builder: RelayBuilder = RelayBuilder()): Relay {
        val url = relays.start(builder)
        val client = client()
        client.addRelay(url, opts)
        // tryConnect is given the timeout, so the relay handed back has already been asked to
        // connect.
        return client.relay(url).also { it.tryConnect(timeout) }
    }

    @Test
    fun `a relay tells its url, status, options, statistics and connection mode`() = runBlocking<Unit> {
        val url = relays.start()
        val client = client()
        client.addRelay(url, RelayOptions().reconnect(false))
        val relay = client.relay(url)
        assertEquals(url, relay.url())
        // Adding a relay does not connect it.
        assertEquals(RelayStatus.INITIALIZED, relay.status())
        relay.tryConnect(timeout)
        assertTrue(relay.isConnected())
        relay.sendEvent(note(keys, "x"))
        val stats = relay.stats()
        // One attempt that succeeded gives a success rate of 1.0.
        assertEquals(1uL, stats.attempts())
        assertEquals(1.0, stats.successRate())
        assertTrue(stats.bytesSent() > 0uL && stats.bytesReceived() > 0uL)
        assertTrue(stats.connectedAt().asSecs() > 0uL)
        assertNotNull(stats.latency())
        assertEquals(ConnectionMode.Direct, relay.connectionMode())
        assertEquals(0uL, relay.queue())
        relay.disconnect()
        assertEquals(RelayStatus.TERMINATED, relay.status())
        relay.connect()
        // The test waits until isConnected turns true after connect().
        eventually { relay.isConnected() }
        relay.ban()
        assertEquals(RelayStatus.BANNED, relay.status())
        // A banned relay raises when asked to connect.
        assertThrows<NostrSdkException> { relay.tryConnect(timeout) }
    }

    @Test
    fun `a relay sends events, subscribes, fetches and counts`() = runBlocking<Unit> {
        val relay = relay()
        val e = note(keys, "one")
        assertEquals(e.id(), relay.sendEvent(e))
        relay.sendEvent(note(keys, "two"))
        // Builds a raw EVENT client message, so the test can check that sendMsg and batchMsg also
        // deliver events.
        val msg = { content: String -> ClientMessage.fromEnum(ClientMessageEnum.EventMsg(note(keys, content))) }
        relay.sendMsg(msg("three"))
        relay.batchMsg(listOf(msg("four"), msg("five")))
        val mine = Filter().author(keys.publicKey())
        // Five events in all: two from sendEvent, one from sendMsg and two from batchMsg.
        assertEquals(5uL, relay.countEvents(mine, timeout))
        assertEquals(5uL, relay.fetchEvents(mine, timeout).len())
        val id = relay.subscribe(mine)
        relay.subscribeWithId("notes", Filter().kind(Kind(1u)))
        // A subscription maps to the list of filters it was opened with.
        assertEquals(listOf(mine), relay.subscription(id))
        assertEquals(setOf(id, "notes"), relay.subscriptions().keys)
        relay.unsubscribe(id)
        assertNull(relay.subscription(id))
        relay.unsubscribeAll()
        assertTrue(relay.subscriptions().isEmpty())
    }

    @Test
    fun `a relay with write off is not sent events, and one with read off is not asked`() = runBlocking<Unit> {
        // With both flags off, sending and fetching through this relay raise.
        val relay = relay(RelayOptions().write(false).read(false))
        assertThrows<NostrSdkException> { relay.sendEvent(note(keys, "x")) }
        assertThrows<NostrSdkException> { relay.fetchEvents(Filter(), timeout) }
        val url = relay.url()
        val client = client()
        // A second client uses the same URL with write off, so the client-wide sendEvent has no
        // relay to write to and raises.
        client.addRelay(url, RelayOptions().write(false))
        client.connect()
        assertThrows<NostrSdkException> { client.sendEvent(note(keys, "y")) }
        // Zero bytes sent shows the event never left this client.
        assertEquals(0uL, client.relay(url).stats().bytesSent())
    }

    @Test
    fun `an event past a limit is refused before it is sent`() = runBlocking<Unit> {
        // Allows at most one tag on kind 1 events and 1000 bytes per event.
        val limits = RelayLimits().eventMaxNumTagsPerKind(Kind(1u), 1u).eventMaxSize(1000u)
        val relay = relay(RelayOptions().limits(limits))
        val tagged = signed(keys, 1, tags = """[["t","a"],["t","b"]]""")
        val big = note(keys, "x".repeat(2000))
        assertThrows<NostrSdkException> { relay.sendEvent(tagged) }
        assertThrows<NostrSdkException> { relay.sendEvent(big) }
        // Both refusals happen before sending, so no bytes go out.
        assertEquals(0uL, relay.stats().bytesSent())
        // The tag limit applies per kind, so the same two tags pass on kind 7.
        relay.sendEvent(signed(keys, 7, tags = """[["t","a"],["t","b"]]"""))
    }

    @Test
    fun `in proxy mode the relay is reached through the SOCKS5 proxy`() = runBlocking<Unit> {
        // Finds a free port by binding a socket and closing it, then gives that port to the proxy.
        val port = ServerSocket(0).use { it.localPort }
        val log = File.createTempFile("microsocks", ".log").apply { deleteOnExit() }
        val proxy = ProcessBuilder("microsocks", "-i", "127.0.0.1", "-p", "$port").redirectErrorStream(true).redirectOutput(log).start()
        try {
            // Waits until the proxy accepts TCP connections.
            eventually { runCatching { Socket("127.0.0.1", port).close() }.isSuccess }
            val mode = ConnectionMode.Proxy("127.0.0.1", port.toUShort())
            val relay = relay(RelayOptions().connectionMode(mode))
            assertEquals(mode, relay.connectionMode())
            relay.sendEvent(note(keys, "through the proxy"))
            // The proxy is stopped and awaited before its log is read.
            proxy.destroy()
            proxy.waitFor()
            // The log must name the relay's port, which shows the connection went through the
            // proxy.
            assertTrue(log.readText().contains("connected to 127.0.0.1:${relay.url().toString().substringAfterLast(":")}"))
            // Building options with an address that is not an IP raises.
            assertThrows<NostrSdkException> { RelayOptions().connectionMode(ConnectionMode.Proxy("not an ip", 1u)) }
        } finally {
            proxy.destroy()
        }
    }
}
