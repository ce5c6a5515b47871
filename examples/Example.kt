// A user's program: computes a few values with the library and prints them.
import kotlinx.coroutines.runBlocking
import rust.nostr.sdk.ClientBuilder
import rust.nostr.sdk.EventBuilder
import rust.nostr.sdk.Filter
import rust.nostr.sdk.Keys
import rust.nostr.sdk.Kind
import rust.nostr.sdk.KindStandard
import rust.nostr.sdk.LocalRelay
import rust.nostr.sdk.NostrSigner
import rust.nostr.sdk.RelayBuilder
import rust.nostr.sdk.Timestamp
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds

fun main() {
    val created = Timestamp.fromSecs(1_700_000_000UL)
    println("timestamp: ${created.asSecs()} = ${created.toHumanDatetime()}")
    println("a week later: ${created.addDuration(7.days).toHumanDatetime()}")

    val kind = Kind.fromStd(KindStandard.LONG_FORM_TEXT_NOTE)
    println("kind: $kind (${kind.asStd()}), addressable: ${kind.isAddressable()}, replaceable: ${kind.isReplaceable()}")

    val keys = Keys.generate()
    val note = EventBuilder(Kind.fromStd(KindStandard.TEXT_NOTE), "Hello from Kotlin!").signWithKeys(keys)
    println("signed note (valid: ${note.verify()}): ${note.asJson()}")

    // A client publishes a note to a local relay and fetches it back.
    runBlocking {
        val relay = LocalRelay(RelayBuilder()).also { it.run() }
        val client = ClientBuilder().signer(NostrSigner.keys(keys)).build()
        client.addRelay(relay.url())
        client.connect()
        val sent = client.sendEventBuilder(EventBuilder(Kind.fromStd(KindStandard.TEXT_NOTE), "Hello, relay!"))
        println("published ${sent.id.toHex()} to ${sent.success}")
        val fetched = client.fetchEvents(Filter().id(sent.id), 5.seconds)
        println("fetched back: ${fetched.first()?.content()}")
        client.disconnect()
        relay.shutdown()
    }
}
