/*
 * Checks that Filter builds, serializes and matches events by NIP-01's rules, against one signed
 * text note whose tags name the hashtag nostr and its own author. The signed helper builds an
 * unsigned event from JSON and signs it, so this and other tests can set kind, content, time and
 * tags exactly.
 */
package rust.nostr.sdk

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

// A signed event of the given keys.
internal fun signed(keys: Keys, kind: Int, content: String = "", at: Long = 1_700_000_000, tags: String = "[]"): Event =
    UnsignedEvent.fromJson(
        """{"pubkey":"${keys.publicKey().toHex()}","created_at":$at,"kind":$kind,"tags":$tags,"content":"$content"}""",
    ).signWithKeys(keys)

class FilterTest {
    private val keys = Keys.generate()
    // The t and p tags give the hashtag and #p conditions below something to match.
    private val note = signed(keys, 1, "hello nostr", tags = """[["t","nostr"],["p","${keys.publicKey().toHex()}"]]""")

    @Test
    fun `a filter is built, matched and round-trips through JSON and its record`() {
        val f = Filter().author(keys.publicKey()).kind(Kind(1u)).hashtag("nostr").limit(10u)
        assertTrue(f.matchEvent(note))
        assertFalse(Filter().kind(Kind(7u)).matchEvent(note))
        assertEquals(f, Filter.fromJson(f.asJson()))
        assertEquals(f, Filter.fromRecord(f.asRecord()))
        assertTrue(Filter().isEmpty())
        assertFalse(f.isEmpty())
    }

    @Test
    fun `each condition of NIP-01 must hold`() {
        val id = note.id().toHex()
        val pk = keys.publicKey().toHex()
        // since and until both equal to created_at still match, so the bounds are inclusive, and a
        // tag condition with several values needs only one of them to match.
        for (json in listOf("""{"ids":["$id"]}""", """{"since":1700000000,"until":1700000000}""", """{"search":"nostr"}""", """{"#p":["$pk"],"#t":["x","nostr"]}""")) {
            assertTrue(Filter.fromJson(json).matchEvent(note), json)
        }
        for (json in listOf("""{"since":1700000001}""", """{"until":1699999999}""", """{"search":"bye"}""", """{"#t":["other"]}""", """{"authors":["${Keys.generate().publicKey().toHex()}"]}""")) {
            assertFalse(Filter.fromJson(json).matchEvent(note), json)
        }
        assertTrue(Filter().customTag(SingleLetterTag(Alphabet.T, false), "nostr").matchEvent(note))
        // Flipping the second argument makes the same letter no longer match the note's t tag.
        assertFalse(Filter().customTag(SingleLetterTag(Alphabet.T, true), "nostr").matchEvent(note))
        assertThrows<NostrSdkException> { Filter.fromJson("[1]") }
    }
}
