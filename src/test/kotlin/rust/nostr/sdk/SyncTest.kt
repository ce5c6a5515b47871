/*
 * Checks negentropy reconciliation between a client's local database and its relays, both for one
 * relay (sync, syncWithItems) and across all of a client's relays (Client.sync). Events are placed
 * on relays through separate clients and in the database directly. The test then compares the
 * Reconciliation report and the contents of both sides. onRelay() reads what a relay holds by
 * fetching with a new client, so the result does not depend on the syncing client's state.
 */
package rust.nostr.sdk

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import kotlin.time.Duration.Companion.seconds

class SyncTest {
    private val keys = Keys.generate()
    private val relays = Relays()
    private val clients = mutableListOf<Client>()
    private val mine = Filter().author(keys.publicKey())

    @AfterEach
    fun stop() = relays.close()

    /**
     * Automatic authentication is off, so a relay that requires auth refuses the client.
     */
    private suspend fun client(vararg urls: RelayUrl): Client =
        ClientBuilder().opts(ClientOptions().automaticAuthentication(false)).build().also { c ->
            clients.add(c)
            // Each client is kept in clients for the test's duration, and it is connected to every
            // given URL.
            urls.forEach { c.addRelay(it) }
            c.connect()
        }

    // The ids of the relay's events of the filter, as another client fetches them.
    private suspend fun onRelay(url: RelayUrl, filter: Filter = mine) =
        client(url).fetchEvents(filter, 5.seconds).toVec().map { it.id() }.toSet()

    @Test
    fun `Relay sync moves the missing events both ways`() = runBlocking<Unit> {
        val url = relays.start()
        val client = client(url)
        // local is only in the database, remote is only on the relay, and both is on each side.
        val (local, remote, both) = listOf("local", "remote", "both").map { note(keys, it) }
        client.database().saveEvent(local)
        client.database().saveEvent(both)
        client(url).sendEvent(remote)
        client(url).sendEvent(both)
        val rec = client.relay(url).sync(mine)
        // The fields hold the local-only ids, the remote-only ids, the ids sent, the ids received,
        // and no failures. both appears nowhere because each side already has it.
        assertEquals(Reconciliation(listOf(local.id()), listOf(remote.id()), listOf(local.id()), listOf(remote.id()), mapOf()), rec)
        assertNotNull(client.database().eventById(remote.id()))
        assertEquals(setOf(local.id(), remote.id(), both.id()), onRelay(url))
        val again = client.relay(url).sync(mine)
        // A second sync finds nothing left to move in either direction.
        assertTrue(again.local.isEmpty() && again.remote.isEmpty(), again.toString())
    }

    @Test
    fun `Relay syncWithItems reconciles the items given, and an item the database lacks fails to send`() = runBlocking<Unit> {
        val url = relays.start()
        val client = client(url)
        // unlisted is in the database but not among the items, while missing is among the items
        // but not in the database.
        val (given, unlisted, missing, remote) = listOf("given", "unlisted", "missing", "remote").map { note(keys, it) }
        client.database().saveEvent(given)
        client.database().saveEvent(unlisted)
        client(url).sendEvent(remote)
        // Items carry only an id and a created_at, and the local side of the reconciliation is
        // taken from them.
        val items = listOf(given, missing).map { NegentropyItem(it.id(), it.createdAt()) }
        val rec = client.relay(url).syncWithItems(mine, items)
        assertEquals(setOf(given.id(), missing.id()), rec.local.toSet())
        assertEquals(listOf(given.id()), rec.sent)
        assertEquals(listOf(remote.id()), rec.received)
        // missing cannot be sent because the database holds no event for it, so it is reported as
        // a failure under the relay's URL.
        assertEquals(listOf(missing.id()), rec.sendFailures.getValue(url).map { it.id })
        // unlisted never reaches the relay because it was not among the items.
        assertEquals(setOf(given.id(), remote.id()), onRelay(url))
    }

    @Test
    fun `Client sync reconciles the database with every relay for the filter, and reports a refusing relay`() = runBlocking<Unit> {
        val (a, b) = relays.start() to relays.start()
        // This relay requires NIP-42 auth for reads, and this client does not authenticate.
        val locked = relays.start(RelayBuilder().nip42(RelayBuilderNip42(RelayBuilderNip42Mode.READ)))
        val client = client(a, b, locked)
        val (x, y, z) = listOf("x", "y", "z").map { note(keys, it) }
        // The kind 7 event is outside the kind 1 filter, so it is never sent.
        val other = EventBuilder(Kind(7u), "+").signWithKeys(keys)
        client.database().saveEvent(z)
        client.database().saveEvent(other)
        client(a).sendEvent(x)
        client(b).sendEvent(y)
        val notes = mine.kind(Kind(1u))
        val out = client.sync(notes)
        assertEquals(setOf(a, b), out.success.toSet())
        // The refusing relay's reason begins with auth-required:.
        assertTrue(out.failed.getValue(locked).startsWith("auth-required:"), out.failed.toString())
        assertEquals(setOf(x.id(), y.id()), out.report.received.toSet())
        assertEquals(listOf(z.id()), out.report.sent)
        assertEquals(setOf(x.id(), y.id(), z.id()), client.database().query(notes).toVec().map { it.id() }.toSet())
        // Each relay gets z from the database, but not the event that only the other relay had.
        assertEquals(setOf(x.id(), z.id()), onRelay(a))
        assertEquals(setOf(y.id(), z.id()), onRelay(b))
        // Syncing the locked relay directly raises instead of returning a report.
        assertThrows<NostrSdkException> { client.relay(locked).sync(notes) }
    }
}
