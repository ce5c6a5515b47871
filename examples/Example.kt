// A user's program: computes a few values with the library, runs a relay, and prints what they give.
import rust.nostr.sdk.ClientBuilder
import rust.nostr.sdk.EventBuilder
import rust.nostr.sdk.Filter
import rust.nostr.sdk.Keys
import rust.nostr.sdk.Kind
import rust.nostr.sdk.KindStandard
import rust.nostr.sdk.LocalRelay
import rust.nostr.sdk.NostrSigner
import rust.nostr.sdk.RelayBuilder
import rust.nostr.sdk.RelayMessage
import rust.nostr.sdk.RelayMessageEnum
import rust.nostr.sdk.Timestamp
import kotlinx.coroutines.runBlocking
import java.net.URI
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds

fun main() = runBlocking {
    // Seconds since the Unix epoch, given as an unsigned ULong literal.
    val created = Timestamp.fromSecs(1_700_000_000UL)
    println("timestamp: ${created.asSecs()} = ${created.toHumanDatetime()}")
    // 7.days is 604,800 seconds, so the later instant is 1,700,604,800 seconds.
    println("a week later: ${created.addDuration(7.days).toHumanDatetime()}")

    val kind = Kind.fromStd(KindStandard.LONG_FORM_TEXT_NOTE)
    println("kind: $kind (${kind.asStd()}), addressable: ${kind.isAddressable()}, replaceable: ${kind.isReplaceable()}")

    val keys = Keys.generate()
    // Signed with the freshly generated keys; the client below signs with a signer built from the
    // same keys, so both notes share one author.
    val note = EventBuilder(Kind.fromStd(KindStandard.TEXT_NOTE), "Hello from Kotlin!").signWithKeys(keys)
    println("signed note (valid: ${note.verify()}): ${note.asJson()}")

    // A relay on this machine; a plain WebSocket client publishes the note and reads the relay's answer.
    val relay = LocalRelay(RelayBuilder().addr("127.0.0.1"))
    relay.run()
    println("local relay: ${relay.url()}")
    // Completed by the first text frame only; calling complete on a future that is already done
    // has no effect.
    val answer = CompletableFuture<String>()
    val ws = HttpClient.newHttpClient().newWebSocketBuilder()
        .buildAsync(URI(relay.url().toString()), object : WebSocket.Listener {
            // This override never calls ws.request(1), so no message after the first is requested,
            // and the first is all the example reads.
            override fun onText(ws: WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
                answer.complete(data.toString())
                return null
            }
        }).join()
    // A NIP-01 EVENT message, sent as one whole frame (last = true); join waits until it has been
    // sent.
    ws.sendText("[\"EVENT\",${note.asJson()}]", true).join()
    val message = RelayMessage.fromJson(answer.join())
    // Any answer other than OK makes this cast throw ClassCastException.
    val ok = message.asEnum() as RelayMessageEnum.Ok
    println("relay message: ${message.asJson()} (note ${ok.eventId.toHex()} accepted: ${ok.status})")
    // Closes the socket at once, without a close handshake.
    ws.abort()

    // A client publishes a note to the relay and fetches it back.
    val client = ClientBuilder().signer(NostrSigner.keys(keys)).build()
    client.addRelay(relay.url())
    client.connect()
    val sent = client.sendEventBuilder(EventBuilder(Kind.fromStd(KindStandard.TEXT_NOTE), "Hello, relay!"))
    println("published ${sent.id.toHex()} to ${sent.success}")
    // first() is null when nothing came back within 5 seconds, and the line then prints null.
    println("fetched back: ${client.fetchEvents(Filter().id(sent.id), 5.seconds).first()?.content()}")
    client.disconnect()
    relay.shutdown()
}
