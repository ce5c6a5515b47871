/*
 * Tests the tag layer end to end: raw string lists are parsed into Tags and queried by kind,
 * single tags are built by factory methods and checked against their standardized forms, and event
 * coordinates round trip through text, bech32 and nostr URIs. The helper list in constructed() is
 * shared by two tests, so one table of tag and expected form covers both building a tag and
 * parsing its string list back. Malformed input is checked to raise NostrSdkException, and a value
 * that fails to standardize is checked to give null.
 */
package rust.nostr.sdk

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TagsTest {
    private val pk = Keys.generate().publicKey()
    private val relay = RelayUrl.parse("wss://relay.example.com")
    /**
     * Builds the single-letter tag kind used to filter and find by letter, always with the second
     * SingleLetterTag flag set to false.
     */
    private fun letter(a: Alphabet) = TagKind.SingleLetter(SingleLetterTag(a, false))

    @Test
    fun `tags of an event are parsed and queried`() {
        val id = EventId.parse("ab".repeat(32))
        // Eight raw tags feed every query below; the e tag carries a relay, the reply marker and a
        // public key so the standardized EventTag has all its fields set.
        val tags = Tags.parse(listOf(
            listOf("e", id.toHex(), "wss://relay.example.com", "reply", pk.toHex()),
            listOf("p", pk.toHex()),
            listOf("a", "30023:${pk.toHex()}:article"),
            listOf("t", "nostr"),
            listOf("t", "kotlin"),
            listOf("d", "article"),
            listOf("expiration", "1700000000"),
            listOf("client", "x"),
        ))
        assertEquals(8UL, tags.len())
        assertEquals(listOf(id), tags.eventIds())
        assertEquals(listOf(pk), tags.publicKeys())
        assertEquals(listOf(Coordinate(Kind(30023u), pk, "article")), tags.coordinates())
        assertEquals(listOf("nostr", "kotlin"), tags.hashtags())
        assertEquals("article", tags.identifier())
        assertEquals(1_700_000_000UL, tags.expiration()!!.asSecs())
        // Filtering by t keeps input order, so index 1 is the second t tag, kotlin.
        assertEquals(listOf("t", "kotlin"), tags.filter(letter(Alphabet.T))[1].asVec())
        assertEquals(listOf(TagStandard.Hashtag("nostr"), TagStandard.Hashtag("kotlin")), tags.filterStandardized(letter(Alphabet.T)))
        assertEquals(listOf("client", "x"), tags.find(TagKind.Client)!!.asVec())
        assertEquals(TagStandard.EventTag(id, relay, Marker.REPLY, pk), tags.findStandardized(letter(Alphabet.E)))
        assertTrue(tags.first()!!.isReply())
        // With eight tags, index 7 is the last one and index 8 is past the end, which returns null
        // rather than throwing.
        assertEquals(tags.last(), tags.get(7UL))
        assertNull(tags.get(8UL))
        // Converting to string lists and rebuilding must give an equal Tags.
        assertEquals(tags, Tags.fromList(tags.toVec()))
    }

    /**
     * Each pair holds a tag from a factory method and the standardized form it must report.
     */
    private fun constructed() = listOf(
        Tag.publicKey(pk) to TagStandard.PublicKeyTag(pk, null, null),
        Tag.publicKeyReport(pk, Report.SPAM) to TagStandard.PublicKeyReport(pk, Report.SPAM),
        Tag.title("Hello") to TagStandard.Title("Hello"),
        Tag.reference("https://example.com") to TagStandard.Reference("https://example.com"),
        Tag.relayMetadata(relay, RelayMetadata.WRITE) to TagStandard.RelayMetadataTag(relay, RelayMetadata.WRITE),
        Tag.protected() to TagStandard.Protected,
    )

    @Test
    fun `tag constructors give their standardized forms`() {
        for ((tag, std) in constructed()) assertEquals(std, tag.asStandardized())
        // A report tag is serialized with the report type as its third element.
        assertEquals(listOf("p", pk.toHex(), "spam"), Tag.publicKeyReport(pk, Report.SPAM).asVec())
        assertEquals("Hello", Tag.title("Hello").content())
        assertTrue(Tag.protected().isProtected())
    }

    @Test
    fun `naddr round trips through bech32 and nostr uri`() {
        val c = Coordinate(Kind(30023u), pk, "article")
        assertEquals("30023:${pk.toHex()}:article", c.toString())
        assertEquals(c, Coordinate.parse(c.toString()))
        val naddr = Nip19Coordinate(c, listOf(relay))
        val back = Nip19Coordinate.fromBech32(naddr.toBech32())
        assertTrue(naddr.toBech32().startsWith("naddr1"))
        assertEquals(c, back.coordinate())
        assertEquals(listOf(relay), back.relays())
        assertEquals(naddr, Nip19Coordinate.fromNostrUri(naddr.toNostrUri()))
    }

    @Test
    fun `a tag parses back to the standardized form it came from`() {
        for ((tag, std) in constructed()) assertEquals(std, Tags.parse(listOf(tag.asVec())).first()!!.asStandardized())
        // A p tag whose value is not a valid key still parses as a tag, but has no standardized
        // form.
        assertNull(Tags.parse(listOf(listOf("p", "not-a-key"))).first()!!.asStandardized())
        // An empty tag list has no kind and is rejected at parse time.
        assertThrows<NostrSdkException> { Tags.parse(listOf(emptyList())) }
        // A relay URL with an https scheme is refused.
        assertThrows<NostrSdkException> { RelayUrl.parse("https://relay.example.com") }
    }

    @Test
    fun `bad bech32 raises NostrSdkException`() {
        val naddr = Nip19Coordinate(Coordinate(Kind(30023u), pk, "x")).toBech32()
        // The last character is swapped for another, choosing p when it is already q, so the
        // string always changes and the bech32 checksum no longer matches.
        val flipped = naddr.dropLast(1) + (if (naddr.last() == 'q') 'p' else 'q')
        assertThrows<NostrSdkException> { Nip19Coordinate.fromBech32(flipped) }
        // A valid bech32 string of a different kind is still rejected as a coordinate.
        assertThrows<NostrSdkException> { Nip19Coordinate.fromBech32(pk.toBech32()) }
    }
}
