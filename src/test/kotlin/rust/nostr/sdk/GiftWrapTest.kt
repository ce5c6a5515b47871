/*
 * Exercises gift wraps: a rumor is encrypted into a kind 13 seal signed by the sender, and the
 * seal is encrypted again into a kind 1059 wrap signed by a throwaway key. Tests build wraps
 * through giftWrap and makePrivateMsg, or by hand through seal and wrap to place a malformed seal
 * inside an otherwise sound wrap. They then open the wraps with UnwrappedGift.fromGiftWrap, and
 * refused asserts that opening fails with NostrSdkException.
 */
package rust.nostr.sdk

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GiftWrapTest {
    private val alice = Keys.generate()
    private val bob = Keys.generate()
    private val aliceSigner = NostrSigner.keys(alice)
    private val bobSigner = NostrSigner.keys(bob)

    private fun tags(t: Tags) = t.toVec().map { it.asVec() }
    /**
     * runBlocking is needed inside assertThrows because its lambda is not a suspend context and
     * fromGiftWrap suspends.
     */
    private fun refused(wrap: Event, signer: NostrSigner = bobSigner) =
        assertThrows(NostrSdkException::class.java) { runBlocking { UnwrappedGift.fromGiftWrap(signer, wrap) } }

    // A signer implemented in Kotlin, signing and encrypting with the given keys.
    private fun custom(keys: Keys) = NostrSigner.custom(object : CustomNostrSigner {
        val inner = NostrSigner.keys(keys)
        override fun backend() = SignerBackend.Custom("test")
        override suspend fun getPublicKey() = inner.getPublicKey()
        override suspend fun signEvent(unsignedEvent: UnsignedEvent) = inner.signEvent(unsignedEvent)
        override suspend fun nip04Encrypt(publicKey: PublicKey, content: String) = inner.nip04Encrypt(publicKey, content)
        override suspend fun nip04Decrypt(publicKey: PublicKey, encryptedContent: String) = inner.nip04Decrypt(publicKey, encryptedContent)
        override suspend fun nip44Encrypt(publicKey: PublicKey, content: String) = inner.nip44Encrypt(publicKey, content)
        override suspend fun nip44Decrypt(publicKey: PublicKey, payload: String) = inner.nip44Decrypt(publicKey, payload)
    })

    // A seal by alice for bob, and a wrap of a seal's JSON for bob, made by hand.
    private suspend fun seal(rumor: UnsignedEvent) =
        EventBuilder(Kind(13u), aliceSigner.nip44Encrypt(bob.publicKey(), rumor.asJson())).signWithKeys(alice)
    /**
     * The wrap is signed by a fresh key and carries only bob's p tag, so a refusal of it can come
     * only from the seal inside.
     */
    private suspend fun wrap(sealJson: String): Event {
        val random = Keys.generate()
        val content = NostrSigner.keys(random).nip44Encrypt(bob.publicKey(), sealJson)
        return EventBuilder(Kind(1059u), content).tags(listOf(Tag.publicKey(bob.publicKey()))).signWithKeys(random)
    }

    @Test
    fun `gift-wraps a rumor that its receiver unwraps`() = runBlocking<Unit> {
        val rumor = EventBuilder(Kind(1u), "secret").build(alice.publicKey())
        val extra = Tags.parse(listOf(listOf("t", "x"))).toVec()
        val wrap = giftWrap(aliceSigner, bob.publicKey(), rumor, extra)
        assertEquals(1059.toUShort(), wrap.kind().asU16())
        assertTrue(wrap.verify())
        // The receiver's p tag comes first, then the extra tags in the order given.
        assertEquals(listOf(listOf("p", bob.publicKey().toHex()), listOf("t", "x")), tags(wrap.tags()))
        val now = Timestamp.now().asSecs()
        // The wrap's created_at must fall between two days (2 × 86400 = 172800 seconds) before now
        // and now.
        assertTrue(wrap.createdAt().asSecs() in (now - 2u * 86400u)..now)
        val gift = UnwrappedGift.fromGiftWrap(bobSigner, wrap)
        // Unwrapping returns the rumor unchanged, and unwrapping twice gives equal gifts while a
        // different rumor gives an unequal one.
        assertEquals(rumor, gift.rumor())
        assertEquals(UnwrappedGift.fromGiftWrap(bobSigner, wrap), gift)
        val other = EventBuilder(Kind(1u), "other").build(alice.publicKey())
        assertNotEquals(UnwrappedGift.fromGiftWrap(bobSigner, giftWrap(aliceSigner, bob.publicKey(), other, listOf())), gift)
    }

    @Test
    fun `makes a private message that its receiver unwraps, through custom signers`() = runBlocking<Unit> {
        val subject = Tags.parse(listOf(listOf("subject", "hi"))).toVec()
        val msg = makePrivateMsg(custom(alice), bob.publicKey(), "hello bob", subject)
        val rumor = UnwrappedGift.fromGiftWrap(custom(bob), msg).rumor()
        assertEquals(14.toUShort(), rumor.kind().asU16())
        assertEquals("hello bob", rumor.content())
        assertEquals(alice.publicKey(), rumor.author())
        // The rumor carries the receiver's p tag before the caller's extra tags, as the wrap does.
        assertEquals(listOf(listOf("p", bob.publicKey().toHex()), listOf("subject", "hi")), tags(rumor.tags()))
    }

    @Test
    fun `a gift wrap opens only for its receiver and names the real sender`() = runBlocking<Unit> {
        val wrap = makePrivateMsg(aliceSigner, bob.publicKey(), "hi", listOf())
        // The wrap's author is the throwaway key; only sender(), read from the seal inside, names
        // alice.
        assertNotEquals(alice.publicKey(), wrap.author())
        assertEquals(alice.publicKey(), UnwrappedGift.fromGiftWrap(bobSigner, wrap).sender())
        refused(wrap, NostrSigner.keys(Keys.generate()))
    }

    @Test
    fun `a rumor signed or tampered on the way is refused`() = runBlocking<Unit> {
        val rumor = EventBuilder(Kind(14u), "hi").build(alice.publicKey())
        val good = seal(rumor)
        // The hand-made path yields a wrap that opens, so the two refusals below are caused by the
        // seal and not by how the wrap is built.
        assertEquals(rumor, UnwrappedGift.fromGiftWrap(bobSigner, wrap(good.asJson())).rumor())
        // A seal by alice holding a rumor that names another author.
        refused(wrap(seal(EventBuilder(Kind(14u), "hi").build(Keys.generate().publicKey())).asJson()))
        // A seal whose signature is not its own.
        refused(wrap(good.asJson().replace(good.signature(), seal(rumor).signature())))
    }
}
