/*
 * Runs NIP-47 wallet calls through a local relay against one external wallet process shared by the
 * whole class, with the ledger JSON as the wallet's state. Field initializers run in order: the
 * relay starts and its URL is read, then the wallet is launched with that URL and a temp file
 * holding the ledger. The wallet's first output line is parsed as the connection URI, which builds
 * the Nwc client. The per-class lifecycle keeps these fields across tests and lets stop() be an
 * instance method. list() turns optional arguments into a ListTransactionsRequest and returns only
 * the payment hashes.
 */
package rust.nostr.sdk

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.assertThrows
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource

// One local relay and one wallet service stand-in (stubs/wallet) for the class, its ledger written here.
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class NwcTest {
    /**
     * Four transactions: settled aa at 100, bb at 200 and cc at 300, and pending dd at 400, which
     * expires at 500. Every expected hash list below follows from these times, types and states.
     */
    private val ledger = """
        {"balance": 21000,
         "info": {"alias": "stand-in", "network": "regtest", "block_height": 800000, "block_hash": "00ab"},
         "transactions": [
          {"type": "incoming", "state": "settled", "invoice": "lnbc1a", "description": "coffee", "payment_hash": "aa",
           "preimage": "01", "amount": 1000, "created_at": 100, "settled_at": 101, "metadata": {"order": 7, "items": ["tea"]}},
          {"type": "outgoing", "state": "settled", "invoice": "lnbc1b", "payment_hash": "bb", "amount": 2000,
           "fees_paid": 10, "created_at": 200, "settled_at": 201},
          {"type": "incoming", "state": "settled", "invoice": "lnbc1c", "payment_hash": "cc", "amount": 3000,
           "created_at": 300, "settled_at": 301},
          {"type": "incoming", "state": "pending", "invoice": "lnbc1d", "payment_hash": "dd", "amount": 4000,
           "created_at": 400, "expires_at": 500}]}
    """
    /**
     * Started with runBlocking during construction, so the URL exists before the wallet is
     * launched.
     */
    private val relay = LocalRelay(RelayBuilder()).also { runBlocking { it.run() } }
    private val url = runBlocking { relay.url() }
    /**
     * The temp file holds the ledger text and is deleted when the JVM exits.
     */
    private val wallet = ProcessBuilder("stubs/native/build/wallet", url.toString(),
        kotlin.io.path.createTempFile(suffix = ".json").toFile().apply { writeText(ledger); deleteOnExit() }.path)
        .redirectError(ProcessBuilder.Redirect.INHERIT).start()
    /**
     * Blocks until the wallet prints its connection URI.
     */
    private val uri = NostrWalletConnectUri.parse(wallet.inputStream.bufferedReader().readLine())
    /**
     * Pings are off for the relay, and each request waits up to 10 s.
     */
    private val nwc = Nwc.withOpts(uri, NostrWalletConnectOptions().relay(RelayOptions().ping(false)).timeout(10.seconds))

    @AfterAll
    fun stop() {
        nwc.destroy()
        wallet.destroy()
        relay.shutdown()
    }

    private fun list(from: ULong? = null, until: ULong? = null, limit: ULong? = null, type: TransactionType? = null, unpaid: Boolean? = null) =
        runBlocking { nwc.listTransactions(ListTransactionsRequest(from?.let { Timestamp.fromSecs(it) }, until?.let { Timestamp.fromSecs(it) }, limit, null, unpaid, type)) }
            .map { it.paymentHash }

    @Test
    fun `a URI is parsed into its parts, and a bad one raises`() {
        val wallet = Keys.generate().publicKey()
        val secret = Keys.generate().secretKey()
        // Percent-encoded values are decoded. The two relay parameters give two relays in their
        // given order, and lud16 comes back with its @ restored.
        val parsed = NostrWalletConnectUri.parse("nostr+walletconnect://${wallet.toHex()}?relay=ws%3A%2F%2F127.0.0.1%3A7777" +
            "&relay=ws%3A%2F%2F127.0.0.1%3A7778&secret=${secret.toHex()}&lud16=alice%40example.com")
        assertEquals(wallet, parsed.publicKey())
        assertEquals(listOf("ws://127.0.0.1:7777", "ws://127.0.0.1:7778"), parsed.relays().map { it.toString() })
        assertEquals(secret.toHex(), parsed.secret().toHex())
        assertEquals("alice@example.com", parsed.lud16())
        // The wallet's own URI carries no lud16, so it reads as null.
        assertNull(uri.lud16())
        // The bad URIs lack a secret, lack a relay, use a key that is not hex, or use a scheme
        // other than nostr+walletconnect.
        for (bad in listOf("nostr+walletconnect://${wallet.toHex()}?relay=ws%3A%2F%2F127.0.0.1%3A7777",
            "nostr+walletconnect://${wallet.toHex()}?secret=${secret.toHex()}",
            "nostr+walletconnect://nokey?relay=ws%3A%2F%2F127.0.0.1%3A7777&secret=${secret.toHex()}",
            "https://${wallet.toHex()}?relay=ws%3A%2F%2F127.0.0.1%3A7777&secret=${secret.toHex()}"))
            assertThrows<NostrSdkException> { NostrWalletConnectUri.parse(bad) }
    }

    @Test
    fun `getBalance gives the wallet's balance`() = runBlocking<Unit> {
        assertEquals(21000uL, nwc.getBalance())
    }

    @Test
    fun `getInfo gives the wallet's node and methods`() = runBlocking<Unit> {
        val info = nwc.getInfo()
        // The pubkey in info equals the wallet key from its URI.
        assertEquals(listOf("stand-in", "regtest", uri.publicKey().toHex(), "00ab"), listOf(info.alias, info.network, info.pubkey, info.blockHash))
        assertEquals(800000u, info.blockHeight)
        assertNull(info.color)
        // Exactly these four methods are listed, in this order.
        assertEquals(listOf(Method.GET_BALANCE, Method.GET_INFO, Method.LIST_TRANSACTIONS, Method.LOOKUP_INVOICE), info.methods)
    }

    @Test
    fun `listTransactions gives the paid transactions, newest first`() {
        // Pending dd is left out by default, and the settled transactions come newest first.
        assertEquals(listOf("cc", "bb", "aa"), list())
    }

    @Test
    fun `lookupInvoice finds an invoice by payment hash or by its text, with every field`() = runBlocking<Unit> {
        val found = nwc.lookupInvoice(LookupInvoiceRequest("aa", null))
        // fees_paid, which is absent from the ledger, reads as 0, while absent timestamps stay
        // null. The metadata keeps its nested JSON types.
        assertEquals(LookupInvoiceResponse(TransactionType.INCOMING, TransactionState.SETTLED, "lnbc1a", "coffee", null, "01", "aa",
            1000uL, 0uL, Timestamp.fromSecs(100uL), null, Timestamp.fromSecs(101uL), JsonValue.Object(mapOf("order" to JsonValue.NumberPosInt(7uL),
            "items" to JsonValue.Array(listOf(JsonValue.Str("tea")))))), found)
        // Looks the invoice up by its text instead of its hash. A pending transaction has no
        // settled time.
        val pending = nwc.lookupInvoice(LookupInvoiceRequest(null, "lnbc1d"))
        assertEquals(listOf(TransactionState.PENDING, null), listOf(pending.state, pending.settledAt))
        assertEquals(500uL, pending.expiresAt?.asSecs())
    }

    @Test
    fun `a lookup of an unknown invoice raises the wallet's NOT_FOUND`() = runBlocking<Unit> {
        val e = assertThrows<NostrSdkException> { nwc.lookupInvoice(LookupInvoiceRequest("ff", null)) }
        // The wallet's error code and message appear together in the exception text.
        assertTrue(e.message!!.contains("NOT_FOUND: invoice not found"), e.message)
    }

    @Test
    fun `a request that no wallet answers times out per the options`() = runBlocking<Unit> {
        // Same relay and secret, but a fresh wallet key that nothing serves, so no reply arrives.
        val nobody = NostrWalletConnectUri.parse("nostr+walletconnect://${Keys.generate().publicKey().toHex()}?relay=$url&secret=${uri.secret().toHex()}")
        val started = TimeSource.Monotonic.markNow()
        val e = assertThrows<NostrSdkException> { Nwc.withOpts(nobody, NostrWalletConnectOptions().timeout(1.seconds)).getBalance() }
        assertTrue(e.message!!.contains("timeout"), e.message)
        // The wait is at least the 1 s timeout and stays well below the class client's 10 s.
        assertTrue(started.elapsedNow() in 1.seconds..5.seconds, "${started.elapsedNow()}")
    }

    @Test
    fun `listTransactions honours its request's from, until, limit, type and unpaid`() {
        // from 150 and until 350 keep cc (300) and bb (200). limit 2 keeps the newest two settled
        // transactions.
        assertEquals(listOf("cc", "bb"), list(from = 150uL, until = 350uL))
        assertEquals(listOf("cc", "bb"), list(limit = 2uL))
        assertEquals(listOf("bb"), list(type = TransactionType.OUTGOING))
        // unpaid = true adds pending dd, and INCOMING drops outgoing bb, which leaves dd, cc, aa
        // newest first.
        assertEquals(listOf("dd", "cc", "aa"), list(type = TransactionType.INCOMING, unpaid = true))
    }
}
