/*
 * Integration tests for a Client against local relays from Relays, covering notification handling,
 * event streams, NIP-42 authentication and gift-wrapped private messages. Each test starts its own
 * relays and builds clients through a helper that sets the signer and automatic authentication,
 * and the relays are closed after every test.
 */
package rust.nostr.sdk

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.Collections
import kotlin.time.Duration.Companion.seconds

class ClientNotifyTest {
    private val keys = Keys.generate()
    private val relays = Relays()
    private val timeout = 5.seconds

    @AfterEach
    fun stop() = relays.close()

    /**
     * The helper adds every URL before the single connect call; auth defaults to on, and tests
     * pass false to see the refusals.
     */
    private suspend fun client(vararg urls: RelayUrl, signer: Keys = keys, auth: Boolean = true): Client =
        ClientBuilder().signer(NostrSigner.keys(signer)).opts(ClientOptions().automaticAuthentication(auth)).build().also { c ->
            urls.forEach { c.addRelay(it) }
            c.connect()
        }

    @Test
    fun `notifications reach the handler until it answers done`() = runBlocking<Unit> {
        val url = relays.start()
        val client = client(url)
        val got = Collections.synchronizedList(mutableListOf<String>())
        val handler = object : HandleNotification {
            override suspend fun handleMsg(relayUrl: RelayUrl, msg: RelayMessage) {
                got.add(msg.asEnum()::class.simpleName!!)
            }
            override suspend fun handle(relayUrl: RelayUrl, subscriptionId: String, event: Event) {
                got.add(event.content())
                if (event.content() == "second") throw IllegalStateException("done")
            }
        }
        // UNDISPATCHED starts handleNotifications at once inside runBlocking, so the handler is in
        // place before the subscription goes out.
        val handling = launch(start = CoroutineStart.UNDISPATCHED) { client.handleNotifications(handler) }
        client.subscribeWithId("notes", Filter().kind(Kind(1u)))
        // Waiting for EndOfStoredEvents makes sure the subscription is live before the other
        // client publishes.
        eventually { "EndOfStoredEvents" in got }
        val other = client(url)
        other.sendEvent(note(keys, "first"))
        other.sendEvent(note(keys, "second"))
        // Throwing from handle on "second" ends handleNotifications, so the join returns.
        withTimeout(timeout) { handling.join() }
        val third = note(keys, "third")
        other.sendEvent(third)
        // The third event still reaches the database, yet got stays as asserted: each event adds
        // EventMsg from handleMsg and then its content, and nothing is added after "second".
        eventually { client.database().eventById(third.id()) != null }
        assertEquals(listOf("EndOfStoredEvents", "EventMsg", "first", "EventMsg", "second"), got)
    }

    @Test
    fun `a stream gives the stored and the new events of its filter until its timeout`() = runBlocking<Unit> {
        val url = relays.start()
        val client = client(url)
        val stored = note(keys, "stored")
        client.sendEvent(stored)
        // With a 2-second timeout, stored events come first, then live ones, and next gives null
        // once the timeout passes.
        val stream = client.streamEventsFrom(listOf(url), Filter().kind(Kind(1u)), 2.seconds)
        assertEquals(stored, stream.next())
        val live = note(keys, "live")
        client(url).sendEvent(live)
        assertEquals(live, stream.next())
        assertNull(stream.next())
    }

    @Test
    fun `a targeted stream asks each relay its own filter and gives each event once`() = runBlocking<Unit> {
        val (a, b) = relays.start() to relays.start()
        val client = client(a, b)
        val both = note(keys, "on both")
        val onlyB = note(keys, "on b")
        client.sendEvent(both)
        client.sendEventTo(listOf(b), onlyB)
        // Relay a matches both by kind, and relay b's id filter matches both again but not onlyB,
        // so the stream yields both once and never yields onlyB.
        val stream = client.streamEventsTargeted(mapOf(a to Filter().kind(Kind(1u)), b to Filter().id(both.id())), 1.seconds)
        val got = mutableListOf<Event>()
        while (true) got.add(stream.next() ?: break)
        assertEquals(listOf(both), got)
    }

    @Test
    fun `a publish to a relay in NIP-42 write mode succeeds only with automatic authentication`() = runBlocking<Unit> {
        val url = relays.start(RelayBuilder().nip42(RelayBuilderNip42(RelayBuilderNip42Mode.WRITE)))
        val client = client(url, auth = false)
        val refused = client.sendEvent(note(keys, "refused"))
        // getValue fails if the relay is missing from failed; the map is passed as the message so
        // that a failing assertion shows all of it.
        assertTrue(refused.failed.getValue(url).startsWith("auth-required:"), refused.failed.toString())
        client.automaticAuthentication(true)
        assertEquals(listOf(url), client.sendEvent(note(keys, "sent again after AUTH")).success)
    }

    @Test
    fun `a subscription closed with auth-required is sent again once authenticated`() = runBlocking<Unit> {
        val url = relays.start(RelayBuilder().nip42(RelayBuilderNip42(RelayBuilderNip42Mode.READ)))
        val client = client(url, auth = false)
        val e = note(keys, "for the authenticated")
        client.sendEvent(e)
        // In READ mode the publish goes through without auth, but the fetch gives nothing until
        // authentication is switched on.
        assertTrue(client.fetchEvents(Filter().id(e.id()), timeout).isEmpty())
        client.automaticAuthentication(true)
        assertEquals(e, client.fetchEvents(Filter().id(e.id()), timeout).first())
    }

    @Test
    fun `a private message sent through one client is unwrapped by the receiver's client`() = runBlocking<Unit> {
        val (a, b) = relays.start() to relays.start()
        val bobKeys = Keys.generate()
        val alice = client(a, b)
        val msg = alice.sendPrivateMsg(bobKeys.publicKey(), "hi bob", emptyList())
        assertEquals(setOf(a, b), msg.success.toSet())
        val rumor = EventBuilder(Kind(1u), "only on b").build(keys.publicKey())
        // This rumor is wrapped only for relay b, which bob never connects to.
        assertEquals(listOf(b), alice.giftWrapTo(listOf(b), bobKeys.publicKey(), rumor, emptyList()).success)
        val bob = client(a, signer = bobKeys)
        // bob reads only relay a, so of the two wraps for him, only the private message's is
        // found; kind 1059 is the NIP-59 gift wrap.
        val wraps = bob.fetchEvents(Filter().kind(Kind(1059u)), timeout).toVec()
        assertEquals(listOf(msg.id), wraps.map { it.id() })
        val gift = UnwrappedGift.fromGiftWrap(NostrSigner.keys(bobKeys), wraps.single())
        // The sender comes from the seal, so it is the key of the client that sent the message.
        assertEquals(keys.publicKey(), gift.sender())
        assertEquals("hi bob", gift.rumor().content())
    }
}
