/*
 * Tests Event, UnsignedEvent and EventId built from fixed JSON: signing, JSON round trips, the
 * NIP-01 id hash, verification after tampering, and the expiration and protection flags read from
 * tags. A fixed secret key and timestamp make the serialized form and the id reproducible. The
 * unsigned helper builds each test's starting event from JSON, so tags and content can vary per
 * test.
 */
package rust.nostr.sdk

import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class EventTest {
    /**
     * A fixed key keeps the pubkey in the hand-written serialization the same on every run.
     */
    private val keys = Keys.parse("nsec1vl029mgpspedva04g90vltkh6fvh240zqtv9k0t9af8935ke9laqsnlfe5")
    private val pk = keys.publicKey().toHex()

    /**
     * The default content holds a quote and a newline, so escaping is tested both in JSON and in
     * the id hash.
     */
    private fun unsigned(tags: String = "[[\"t\",\"nostr\"]]", content: String = "hello \"world\"\n") =
        UnsignedEvent.fromJson(
            """{"pubkey":"$pk","created_at":1700000000,"kind":1,"tags":$tags,"content":${quote(content)}}""",
        )

    /**
     * Backslashes are escaped first so the ones added for quotes and newlines are not doubled:
     * hello "world" plus a newline becomes "hello \"world\"\n".
     */
    private fun quote(s: String) = "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\""

    @Test
    fun `an event is signed, read back from JSON and verified`() {
        val event = unsigned().signWithKeys(keys)
        assertTrue(event.verify())
        val parsed = Event.fromJson(event.asJson())
        assertEquals(event, parsed)
        assertEquals(event.hashCode(), parsed.hashCode())
        assertEquals(keys.publicKey(), parsed.author())
        assertEquals("hello \"world\"\n", parsed.content())
        assertEquals(1_700_000_000UL, parsed.createdAt().asSecs())
        assertEquals(Kind(1u), parsed.kind())
        assertEquals(listOf("nostr"), parsed.tags().hashtags())
        // A 64-byte signature written in hex is 128 characters.
        assertEquals(128, parsed.signature().length)
        assertEquals(event, Event.fromJson(event.asPrettyJson()))
        // With no expiration tag and no "-" tag, both flags are false.
        assertFalse(parsed.isExpired())
        assertFalse(parsed.isProtected())
    }

    @Test
    fun `the id is the NIP-01 hash of the serialized event`() {
        val event = unsigned().signWithKeys(keys)
        // The NIP-01 array [0, pubkey, created_at, kind, tags, content], with the content escaped
        // as JSON.
        val serialized = """[0,"$pk",1700000000,1,[["t","nostr"]],"hello \"world\"\n"]"""
        val expected = MessageDigest.getInstance("SHA-256").digest(serialized.toByteArray())
        assertEquals(expected.joinToString("") { "%02x".format(it) }, event.id().toHex())
        // Computing the id from the same fields, without signing, gives the same value.
        val id = EventId(keys.publicKey(), Timestamp.fromSecs(1_700_000_000UL), Kind(1u), event.tags(), "hello \"world\"\n")
        assertEquals(event.id(), id)
        assertEquals(id, EventId.parse(id.toBech32()))
        assertEquals(id, EventId.parse(id.toNostrUri()))
        assertTrue(id.toBech32().startsWith("note1"))
        assertEquals(id, EventId.fromBytes(id.asBytes()))
        assertEquals(expected.toList(), id.asBytes().toList())
        // A bare prefix carries no data, so parsing fails.
        assertThrows(NostrSdkException::class.java) { EventId.parse("note1") }
        // Ids are 32 bytes long, so 31 bytes are rejected.
        assertThrows(NostrSdkException::class.java) { EventId.fromBytes(ByteArray(31)) }
    }

    @Test
    fun `verify fails on a changed content or signature`() {
        val json = unsigned().signWithKeys(keys).asJson()
        // The changed content no longer hashes to the stored id, so the id check fails.
        val changed = Event.fromJson(json.replace("hello", "jello"))
        assertFalse(changed.verifyId())
        assertFalse(changed.verify())
        val sig = Event.fromJson(json).signature()
        // Flips the first hex digit, to 1 if it was 0 and to 0 otherwise, so the signature always
        // changes.
        val badSig = sig.replaceRange(0, 1, if (sig[0] == '0') "1" else "0")
        val forged = Event.fromJson(json.replace(sig, badSig))
        // The id still matches the content; only the signature check fails.
        assertTrue(forged.verifyId())
        assertFalse(forged.verifySignature())
        assertThrows(NostrSdkException::class.java) { Event.fromJson("{\"kind\":1}") }
        assertThrows(NostrSdkException::class.java) { Event.fromJson("not json") }
    }

    @Test
    fun `expiration and protection come from the tags`() {
        // An expiration of 1000 seconds after the epoch is in the past; 99999999999 is far ahead.
        assertTrue(unsigned("[[\"expiration\",\"1000\"]]").signWithKeys(keys).isExpired())
        assertFalse(unsigned("[[\"expiration\",\"99999999999\"]]").signWithKeys(keys).isExpired())
        assertTrue(unsigned("[[\"-\"]]").signWithKeys(keys).isProtected())
    }

    @Test
    fun `an unsigned event is signed by a signer or given its signature`() = runBlocking<Unit> {
        val u = unsigned()
        // JSON without an id gives an unsigned event whose id is null.
        assertNull(u.id())
        assertEquals(keys.publicKey(), u.author())
        val signed = u.sign(NostrSigner.keys(keys))
        assertTrue(signed.verify())
        assertEquals(signed.id(), NostrSigner.keys(keys).signEvent(u).id())
        assertEquals(signed, u.addSignature(signed.signature()))
        assertEquals(u, UnsignedEvent.fromJson(u.asJson()))
        val other = Keys.generate()
        // Keys whose pubkey differs from the event's author cannot sign it, directly or through a
        // signer.
        assertThrows(NostrSdkException::class.java) { u.signWithKeys(other) }
        assertThrows(NostrSdkException::class.java) { runBlocking { u.sign(NostrSigner.keys(other)) } }
        val foreign = unsigned(content = "other").signWithKeys(keys).signature()
        // A signature made over different content does not fit this event.
        assertThrows(NostrSdkException::class.java) { u.addSignature(foreign) }
    }
}
