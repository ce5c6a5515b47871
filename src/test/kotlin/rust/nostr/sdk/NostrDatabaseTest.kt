/*
 * Checks the LMDB-backed NostrDatabase against the event storage rules: duplicates, replaceable
 * and ephemeral kinds, deletion requests, and persistence after reopening. It also checks that a
 * custom database routes every call to a Kotlin implementation. Each test opens its database under
 * a JUnit temporary directory, so tests share no stored events. Events come from signed(...), and
 * its at argument sets the timestamps that the ordering asserts rely on.
 */
package rust.nostr.sdk

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class NostrDatabaseTest {
    private val keys = Keys.generate()

    /**
     * JUnit gives each test a new directory, so calling lmdb() twice within one test reopens the
     * same path.
     */
    @TempDir
    lateinit var dir: Path

    private fun lmdb() = NostrDatabase.lmdb(dir.resolve("db").toString())

    @Test
    fun `an lmdb database saves, queries, counts, deletes and wipes`() = runBlocking<Unit> {
        val db = lmdb()
        val a = signed(keys, 1, "a", at = 100)
        val b = signed(keys, 1, "b", at = 200)
        assertTrue(db.saveEvent(a).isSuccess())
        assertTrue(db.saveEvent(b).isSuccess())
        // Saving the same event again is not an error. It returns a status carrying the DUPLICATE
        // reason.
        assertEquals(RejectedReason.DUPLICATE, db.saveEvent(a).rejectedReason())
        assertEquals(a, db.eventById(a.id()))
        val notes = Filter().author(keys.publicKey()).kind(Kind(1u))
        // Queries return events newest first, so b (at 200) comes before a (at 100), and limit(1)
        // keeps only b.
        assertEquals(listOf(b, a), db.query(notes).toVec())
        assertEquals(listOf(b), db.query(notes.limit(1u)).toVec())
        assertEquals(2uL, db.count(notes))
        // Delete by filter removes only the matching event, and the count drops from 2 to 1.
        db.delete(Filter().id(a.id()))
        assertNull(db.eventById(a.id()))
        assertEquals(1uL, db.count(notes))
        db.wipe()
        assertEquals(0uL, db.count(Filter()))
    }

    @Test
    fun `events hold a query's results newest first`() = runBlocking<Unit> {
        val db = lmdb()
        val a = signed(keys, 1, "a", at = 100)
        val b = signed(keys, 7, "+", at = 200)
        db.saveEvent(a)
        db.saveEvent(b)
        val notes = db.query(Filter().kind(Kind(1u)))
        // The len and contains checks below show that notes itself still holds only the kind 1
        // event after the merge.
        val all = notes.merge(db.query(Filter()))
        assertEquals(1uL, notes.len())
        assertTrue(notes.contains(a))
        assertFalse(notes.contains(b))
        // The merged results stay ordered by time: b (200) and then a (100).
        assertEquals(listOf(b, a), all.toVec())
        assertEquals(b, all.first())
        assertTrue(db.query(Filter().kind(Kind(2u))).isEmpty())
    }

    @Test
    fun `a newer replaceable event replaces the older one, ephemeral events are not stored`() = runBlocking<Unit> {
        val db = lmdb()
        // Kind 0 keeps one event per author, and the later created_at wins.
        val old = signed(keys, 0, """{\"name\":\"old\"}""", at = 100)
        val new = signed(keys, 0, """{\"name\":\"new\"}""", at = 200)
        db.saveEvent(old)
        assertTrue(db.saveEvent(new).isSuccess())
        // Re-saving the older event once the newer one is stored is rejected as REPLACED rather
        // than stored.
        assertEquals(RejectedReason.REPLACED, db.saveEvent(old).rejectedReason())
        assertEquals(listOf(new), db.query(Filter().kind(Kind(0u))).toVec())
        assertEquals("new", db.metadata(keys.publicKey())!!.getName())
        // Kind 20001 is in the ephemeral range, so it is rejected and never stored.
        assertEquals(RejectedReason.EPHEMERAL, db.saveEvent(signed(keys, 20001)).rejectedReason())
    }

    @Test
    fun `a deletion request hides the events of its author that it names`() = runBlocking<Unit> {
        val db = lmdb()
        val note = signed(keys, 1, "oops")
        val other = Keys.generate()
        db.saveEvent(note)
        // A kind 5 from a different author names the note, yet the next line shows the note is
        // still returned.
        db.saveEvent(signed(other, 5, tags = """[["e","${note.id().toHex()}"]]"""))
        assertEquals(note, db.eventById(note.id()))
        // The author's own deletion request hides the note, and any later re-save of the note is
        // rejected as DELETED.
        db.saveEvent(signed(keys, 5, tags = """[["e","${note.id().toHex()}"]]"""))
        assertNull(db.eventById(note.id()))
        assertEquals(RejectedReason.DELETED, db.saveEvent(note).rejectedReason())
    }

    @Test
    fun `a reopened lmdb database still answers`() = runBlocking<Unit> {
        val note = signed(keys, 1, "kept")
        // use closes the first handle before the second open, so the event must be read back from
        // disk.
        lmdb().use { it.saveEvent(note) }
        lmdb().use {
            assertEquals(note, it.eventById(note.id()))
            assertEquals(RejectedReason.DUPLICATE, it.saveEvent(note).rejectedReason())
        }
    }

    // Keeps events in a list, and the filters it is given.
    class ListDatabase : CustomNostrDatabase {
        /**
         * Public so the test can inspect exactly what the wrapper handed over.
         */
        val events = mutableListOf<Event>()
        /**
         * Records every filter that query receives, including those that count passes through.
         */
        val filters = mutableListOf<Filter>()
        override fun backend() = "list"
        /**
         * Always reports success and appends the event. It does no duplicate, replaceable or
         * deletion handling.
         */
        override suspend fun saveEvent(event: Event): SaveEventStatus? = SaveEventStatus.success().also { events.add(event) }
        /**
         * Reports every id as absent, whatever events holds.
         */
        override suspend fun checkId(eventId: EventId) = DatabaseEventStatus.NOT_EXISTENT
        override suspend fun eventById(eventId: EventId) = events.find { it.id() == eventId }
        /**
         * count goes through query, so its filter is recorded too.
         */
        override suspend fun count(filters: Filter) = query(filters).size.toULong()
        override suspend fun query(filter: Filter) = events.filter { filter.matchEvent(it) }.also { filters.add(filter) }
        override suspend fun delete(filter: Filter) { events.removeAll { filter.matchEvent(it) } }
        /**
         * wipe always throws, and the test checks that the text reaches the caller.
         */
        override suspend fun wipe() = throw DatabaseException.Backend("read-only")
    }

    @Test
    fun `a custom database runs every call through its implementation`() = runBlocking<Unit> {
        val impl = ListDatabase()
        val db = NostrDatabase.custom(impl)
        val note = signed(keys, 1, "custom")
        assertTrue(db.saveEvent(note).isSuccess())
        assertEquals(listOf(note), impl.events)
        assertEquals(note, db.eventById(note.id()))
        val filter = Filter().author(keys.publicKey())
        assertEquals(listOf(note), db.query(filter).toVec())
        // The last recorded filter equals the one given, which shows the wrapper forwards it
        // unchanged.
        assertEquals(filter, impl.filters.last())
        assertEquals(1uL, db.count(filter))
        db.delete(filter)
        assertTrue(impl.events.isEmpty())
        // The Backend exception from wipe reaches the caller as a NostrSdkException whose message
        // still contains the original text.
        val e = assertThrows<NostrSdkException> { runBlocking { db.wipe() } }
        assertTrue(e.message!!.contains("read-only"))
    }
}
