/*
 * Runs gossip-enabled clients against local relays to check NIP-65 routing. Each user's kind 10002
 * relay list is published to a shared discovery relay, and a gossip client reads those lists to
 * choose where events are sent and where queries go. The limit of one read and one write relay per
 * user decides which of several listed relays are used. All relays started by a test are closed
 * after it.
 */
package rust.nostr.sdk

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import kotlin.time.Duration.Companion.seconds

class GossipTest {
    private val relays = Relays()
    private val clients = mutableListOf<Client>()

    @AfterEach
    fun stop() = relays.close()

    // A client with gossip on (one relay of each kind per user), at the discovery relay given.
    private suspend fun gossipClient(keys: Keys, discovery: RelayUrl): Client {
        val opts = ClientOptions().gossip(GossipOptions(GossipRelayLimits(readRelaysPerUser = 1u, writeRelaysPerUser = 1u)))
        return ClientBuilder().signer(NostrSigner.keys(keys)).opts(opts).gossip(NostrGossip()).build().also { c ->
            clients.add(c)
            c.addRelay(discovery)
            c.connect()
        }
    }

    // Publishes the user's NIP-65 relay list to the relay given.
    private suspend fun relayList(keys: Keys, at: RelayUrl, vararg relays: Pair<RelayUrl, RelayMetadata?>) {
        val list = EventBuilder(Kind(10002u), "").tags(relays.map { (url, m) -> Tag.relayMetadata(url, m) }).signWithKeys(keys)
        // The list is sent by a plain client without gossip, so publishing it does not depend on
        // the routing under test.
        Client().also { clients.add(it) }.run { addRelay(at); connect(); sendEvent(list) }
    }

    @Test
    fun `gossip sends to the author's write relays and the tagged users' read relays, and reads from the write relays`() =
        runBlocking<Unit> {
            val discovery = relays.start()
            val (write, write2, read, inbox, inbox2) = List(5) { relays.start() }
            val (alice, bob) = Keys.generate() to Keys.generate()
            relayList(alice, discovery, write to RelayMetadata.WRITE, write2 to RelayMetadata.WRITE, read to RelayMetadata.READ)
            relayList(bob, discovery, inbox to RelayMetadata.READ, inbox2 to null)
            val client = gossipClient(alice, discovery)
            val note = client.sendEventBuilder(EventBuilder(Kind(1u), "hello"))
            // Alice lists two write relays, but with writeRelaysPerUser at 1 only write receives
            // the note.
            assertEquals(listOf(write), note.success)
            val mention = client.sendEventBuilder(EventBuilder(Kind(1u), "hi bob").tags(listOf(Tag.publicKey(bob.publicKey()))))
            // A p tag adds the tagged user's read relays: inbox and not inbox2, since
            // readRelaysPerUser is 1 as well.
            assertEquals(setOf(write, inbox), mention.success.toSet())
            val reader = gossipClient(Keys.generate(), discovery)
            // The reader only knows the discovery relay, so finding both notes shows that the
            // fetch followed alice's relay list to her write relay.
            val found = reader.fetchEvents(Filter().author(alice.publicKey()).kind(Kind(1u)), 5.seconds)
            assertEquals(setOf(note.id, mention.id), found.toVec().map { it.id() }.toSet())
            // An author without a relay list publishes to the client's own relays.
            assertEquals(listOf(discovery), reader.sendEventBuilder(EventBuilder(Kind(1u), "no list")).success)
        }
}
