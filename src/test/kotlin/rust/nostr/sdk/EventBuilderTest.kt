/*
 * Checks that EventBuilder and its NIP-specific constructors produce events with the expected
 * kind, content and tags. The check helper signs a builder with the test keys, verifies the
 * signature, and compares kind, content and the full tag list in order, so a reordered or extra
 * tag fails. Constructors that answer or award another event are also given the wrong kind of
 * event to show they throw, and marketplace data is checked by a JSON round trip.
 */
package rust.nostr.sdk

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class EventBuilderTest {
    private val keys = Keys.generate()
    private val me = keys.publicKey().toHex()
    private val otherKeys = Keys.generate()
    private val other = otherKeys.publicKey()
    private val them = other.toHex()
    private val relay = RelayUrl.parse("ws://127.0.0.1:7777")
    /**
     * Sixty-four hex characters make a well-formed id that serves only as a tag target.
     */
    private val id = EventId.parse("a".repeat(64))

    private fun tags(e: Event) = e.tags().toVec().map { it.asVec() }
    /**
     * Every signed event must verify, so each check also tests signing.
     */
    private fun signed(b: EventBuilder) = b.signWithKeys(keys).also { assertTrue(it.verify()) }
    private fun check(b: EventBuilder, kind: Int, content: String, vararg tags: List<String>) =
        signed(b).also {
            assertEquals(kind.toUShort(), it.kind().asU16())
            assertEquals(content, it.content())
            assertEquals(tags.toList(), tags(it))
        }

    @Test
    fun `builds and signs an event`() = runBlocking<Unit> {
        val b = EventBuilder(Kind(1u), "hello")
            .tags(Tags.parse(listOf(listOf("t", "a"), listOf("p", me), listOf("t", "a"), listOf("p", them))).toVec())
            .customCreatedAt(Timestamp.fromSecs(1_700_000_000u))
        // The repeated t tag is dropped and the p tag naming the signer is removed by default,
        // leaving two tags.
        val e = check(b.dedupTags(), 1, "hello", listOf("t", "a"), listOf("p", them))
        assertEquals(1_700_000_000UL, e.createdAt().asSecs())
        assertEquals(keys.publicKey(), e.author())
        // All four tags remain, so dedupTags left b itself unchanged and allowing self-tagging
        // keeps the signer's p tag.
        assertEquals(4, tags(signed(b.allowSelfTagging())).size)
        // The id does not depend on the signature, so the unsigned build and the signed event
        // share it.
        assertEquals(b.build(keys.publicKey()).id(), b.signWithKeys(keys).id())
        val bySigner = b.sign(NostrSigner.keys(keys))
        assertTrue(bySigner.verify())
        assertEquals(e.createdAt(), bySigner.createdAt())
    }

    @Test
    fun `pow mines until the id has the leading zero bits asked`() {
        // Twelve zero bits are three zero hex digits, since 12 / 4 = 3.
        val e = signed(EventBuilder(Kind(1u), "work").pow(12u))
        assertTrue(e.id().toHex().startsWith("000"), e.id().toHex())
        // The nonce tag holds the counter and then the target, so index 2 is "12".
        assertEquals("12", tags(e).single { it[0] == "nonce" }[2])
    }

    @Test
    fun `lists and sets carry their entries as tags`() {
        val coord = Coordinate.parse("30023:$me:article")
        // A contact with a relay and a petname gets a four-part p tag; one without gets only the
        // key.
        check(EventBuilder.contactList(listOf(Contact(other, relay, "bob"), Contact(other))), 3, "",
            listOf("p", them, relay.toString(), "bob"), listOf("p", them))
        // The d tag comes from the set's identifier, followed by events, coordinates, hashtags and
        // URLs in that order.
        check(EventBuilder.bookmarksSet("reads", Bookmarks(listOf(id), listOf(coord), listOf("kotlin"), listOf("https://a.example"))), 30003, "",
            listOf("d", "reads"), listOf("e", id.toHex()), listOf("a", "30023:$me:article"), listOf("t", "kotlin"), listOf("r", "https://a.example"))
        check(EventBuilder.muteList(MuteList(listOf(other), listOf("spam"), words = listOf("buy"))), 10000, "",
            listOf("p", them), listOf("t", "spam"), listOf("word", "buy"))
        check(EventBuilder.emojiSet("cats", listOf(EmojiInfo("cat", "https://a.example/cat.png"))), 30030, "",
            listOf("d", "cats"), listOf("emoji", "cat", "https://a.example/cat.png"))
        // The deletion reason becomes the content.
        check(EventBuilder.delete(EventDeletionRequest(listOf(id), listOf(coord), "typo")), 5, "typo",
            listOf("e", id.toHex()), listOf("a", "30023:$me:article"))
    }

    @Test
    fun `channel events point at their channel`() {
        // Channel creation is kind 40 and carries the metadata as JSON content.
        val channel = signed(EventBuilder.channel(Metadata.fromJson("""{"name":"kotlin"}""")))
        assertEquals(40.toUShort(), channel.kind().asU16())
        assertEquals("kotlin", Metadata.fromJson(channel.content()).getName())
        // A message marks its channel as root, with the relay hint before the marker.
        check(EventBuilder.channelMsg(channel.id(), relay, "hi"), 42, "hi", listOf("e", channel.id().toHex(), relay.toString(), "root"))
        // The hide reason is wrapped as a JSON object.
        check(EventBuilder.hideChannelMsg(id, "rude"), 43, """{"reason":"rude"}""", listOf("e", id.toHex()))
        // A null reason gives empty content.
        check(EventBuilder.muteChannelUser(other, null), 44, "", listOf("p", them))
    }

    @Test
    fun `badges are awarded from their definition`() {
        val def = signed(EventBuilder.defineBadge("gold", "Gold", null, "https://a.example/g.png", ImageDimensions(64u, 32u),
            listOf(Image("https://a.example/t.png"))))
        // Dimensions are written width x height: 64 and 32 give "64x32".
        assertEquals(listOf(listOf("d", "gold"), listOf("name", "Gold"), listOf("image", "https://a.example/g.png", "64x32"),
            listOf("thumb", "https://a.example/t.png")), tags(def))
        // The award points at the definition's coordinate, built as 30009, the definer's key and
        // the d identifier.
        check(EventBuilder.awardBadge(def, listOf(other)), 8, "", listOf("a", "30009:$me:gold"), listOf("p", them))
        // A kind 1 note is not a badge definition, so awarding from it throws.
        assertThrows(NostrSdkException::class.java) { EventBuilder.awardBadge(signed(EventBuilder(Kind(1u), "")), listOf(other)) }
    }

    @Test
    fun `job results and feedback answer their request`() {
        // Kind 1 is not a job request kind, so building the request throws.
        assertThrows(NostrSdkException::class.java) { EventBuilder.jobRequest(Kind(1u)) }
        val req = EventBuilder.jobRequest(Kind(5001u)).tags(Tags.parse(listOf(listOf("i", "text", "text"))).toVec()).signWithKeys(otherKeys)
        // The result kind is the request kind plus 1000, so 5001 gives 6001; the whole request is
        // embedded as JSON and its input tag is copied.
        val result = check(EventBuilder.jobResult(req, "done", 1000u, null), 6001, "done",
            listOf("request", req.asJson()), listOf("e", req.id().toHex()), listOf("p", them), listOf("i", "text", "text"), listOf("amount", "1000"))
        // A result is not a request, so answering it throws.
        assertThrows(NostrSdkException::class.java) { EventBuilder.jobResult(result, "", 0u, null) }
        val feedback = JobFeedbackData(req, DataVendingMachineStatus.PAYMENT_REQUIRED).extraInfo("pay first").amount(21000u, "lnbc1")
        // Feedback is kind 7000; the amount tag carries the value and then the invoice string.
        check(EventBuilder.jobFeedback(feedback), 7000, "", listOf("status", "payment-required", "pay first"),
            listOf("e", req.id().toHex()), listOf("p", them), listOf("amount", "21000", "lnbc1"))
    }

    @Test
    fun `git events address their repository`() {
        val repo = Coordinate.parse("30617:$them:lib")
        check(EventBuilder.gitRepositoryAnnouncement(GitRepositoryAnnouncement("lib", "Lib", clone = listOf("https://a.example/lib.git"), euc = "c0")),
            30617, "", listOf("d", "lib"), listOf("name", "Lib"), listOf("clone", "https://a.example/lib.git"), listOf("r", "c0", "euc"))
        check(EventBuilder.gitIssue(GitIssue(repo, "it breaks", "Bug", listOf("bug"))), 1621, "it breaks",
            listOf("a", "30617:$them:lib"), listOf("p", them), listOf("subject", "Bug"), listOf("t", "bug"))
        // The cover letter becomes a patch mail header whose subject "[PATCH 0/2]" comes from the
        // count 2.
        check(EventBuilder.gitPatch(GitPatch(repo, GitPatchContent.CoverLetter("Fix", "Fixes it", "c2", 2u), "c0")), 1617,
            "From c2 Mon Sep 17 00:00:00 2001\nSubject: [PATCH 0/2] Fix\n\nFixes it",
            listOf("a", "30617:$them:lib"), listOf("p", them), listOf("t", "cover-letter"), listOf("r", "c0"))
        // An issue must point at a repository coordinate; a kind 30023 one throws.
        assertThrows(NostrSdkException::class.java) { EventBuilder.gitIssue(GitIssue(Coordinate.parse("30023:$me:x"), "")) }
    }

    @Test
    fun `live events list their people`() {
        val live = LiveEvent("show", title = "Show", status = LiveEventStatus.Live, start = Timestamp.fromSecs(100u),
            host = LiveEventHost(other), speakers = listOf(Person(other, relay)))
        // The host has no relay, so its p tag has an empty relay field before the role.
        check(EventBuilder.liveEvent(live), 30311, "", listOf("d", "show"), listOf("title", "Show"), listOf("starts", "100"),
            listOf("status", "live"), listOf("p", them, "", "Host"), listOf("p", them, relay.toString(), "Speaker"))
        // The chat message points at the live event's coordinate, built from kind 30311, the given
        // author and the identifier.
        check(EventBuilder.liveEventMsg("show", keys.publicKey(), "hi", null), 1311, "hi", listOf("a", "30311:$me:show"))
    }

    @Test
    fun `marketplace stalls and products follow NIP-15`() {
        val stall = StallData("s1", "Shop", null, "EUR", listOf(ShippingMethod("eu", 5.0).regions(listOf("EU"))))
        val again = StallData.fromJson(stall.asJson())
        // The JSON round trip keeps every field.
        assertEquals(stall.asRecord(), again.asRecord())
        assertEquals(listOf(ShippingMethodRecord("eu", null, 5.0, listOf("EU"))), again.asRecord().shipping)
        // A stall that has only an id is not accepted.
        assertThrows(NostrSdkException::class.java) { StallData.fromJson("""{"id":"s1"}""") }
        val product = ProductData("p1", "s1", "Mug", null, null, "EUR", 9.5, 3u, null, listOf(ShippingCost("eu", 1.5)), listOf("kitchen"))
        check(EventBuilder.productData(product), 30018,
            """{"currency":"EUR","id":"p1","name":"Mug","price":9.5,"quantity":3,"shipping":[{"cost":1.5,"id":"eu"}],"stall_id":"s1"}""",
            listOf("d", "p1"), listOf("t", "kitchen"))
    }

    @Test
    fun `comments tag their root and parent`() {
        val parent = CommentTarget.Event(id, relay, other, Kind(1u))
        check(EventBuilder.comment("nice", parent, CommentTarget.External(ExternalContentId.Hashtag("Kotlin"), null)), 1111, "nice",
            listOf("I", "#kotlin"), listOf("K", "#"), listOf("e", id.toHex(), relay.toString(), them), listOf("k", "1"), listOf("p", them))
    }
}
