/*
 * Plugs a caller-supplied WebSocket transport and an admission policy into the client and checks
 * what passes through them. JdkTransport opens JDK WebSocket connections, joins incoming text
 * fragments into whole messages queued on a channel, and records every URL opened and every
 * message sent or received. That record lets a test compare the client's protocol traffic and byte
 * statistics with what the socket really carried. The policy test rejects one relay at connect
 * time and one event by its content, then checks which relay connected and which event reached the
 * fetch result and the database.
 */
package rust.nostr.sdk

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.future.await
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.net.URI
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.util.Collections
import java.util.concurrent.CompletionStage
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration

// A transport over the JDK's WebSocket that keeps every message it carries.
private class JdkTransport : CustomWebSocketTransport {
    val opened = Collections.synchronizedList(mutableListOf<String>())
    val sent = Collections.synchronizedList(mutableListOf<String>())
    val received = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Completed with the frame the client closes with, so a test can wait for the disconnect.
     */
    val closed = CompletableDeferred<WebSocketCloseFrame>()

    override fun supportPing() = false

    override suspend fun connect(url: String, mode: ConnectionMode, timeout: Duration): WebSocketAdapterWrapper {
        // Unlimited capacity means trySend from the listener never fails for lack of room; only a
        // closed channel refuses it.
        val inbox = Channel<String>(Channel.UNLIMITED)
        val listener = object : WebSocket.Listener {
            // Collects the fragments of one text message and is emptied after each complete one.
            val part = StringBuilder()
            override fun onText(ws: WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
                part.append(data)
                // Only a fragment marked last completes a message, so a message split in two
                // frames is queued once, as the joined string.
                if (last) inbox.trySend(part.toString()).also { part.setLength(0) }
                // The JDK socket delivers the next message only after request, so without this the
                // inbox would stall after the first one.
                ws.request(1)
                // Returning null lets the socket release the data at once; it has already been
                // copied into part.
                return null
            }
            // Closing the inbox makes recv return null, which ends the stream for the client.
            override fun onClose(ws: WebSocket, code: Int, reason: String): CompletionStage<*>? = null.also { inbox.close() }
            override fun onError(ws: WebSocket, error: Throwable) { inbox.close() }
        }
        val ws = HttpClient.newHttpClient().newWebSocketBuilder().connectTimeout(timeout.toJavaDuration())
            .buildAsync(URI(url), listener).await()
        opened.add(url)
        return WebSocketAdapterWrapper(object : WebSocketAdapter {
            // Recorded only after the send completes, so a send that throws is not counted.
            override suspend fun send(msg: String) { ws.sendText(msg, true).await(); sent.add(msg) }
            // Gives null once the inbox is closed and drained; each delivered message is recorded
            // in arrival order.
            override suspend fun recv(): String? = inbox.receiveCatching().getOrNull()?.also { received.add(it) }
            override suspend fun close(frame: WebSocketCloseFrame) {
                ws.sendClose(frame.code.toInt(), frame.reason).await()
                inbox.close()
                closed.complete(frame)
            }
        })
    }
}

class ClientTransportTest {
    private val keys = Keys.generate()
    private val relays = Relays()
    private val timeout = 5.seconds

    @AfterEach
    fun stop() = relays.close()

    /**
     * Takes the first quoted string of each message, its verb: ["EVENT",{...}] gives EVENT.
     */
    private fun List<String>.verbs() = map { it.substringAfter("[\"").substringBefore('"') }

    @Test
    fun `a client built with the caller's transport sends and receives every message through it`() = runBlocking<Unit> {
        val url = relays.start()
        val transport = JdkTransport()
        val client = ClientBuilder().websocketTransport(transport).build()
        client.addRelay(url)
        client.connect()
        val e = note(keys, "through the caller's socket")
        assertEquals(listOf(url), client.sendEvent(e).success)
        assertEquals(listOf(e), client.fetchEvents(Filter().id(e.id()), timeout).toVec())
        assertEquals(listOf(url.toString()), transport.opened)
        // The send gives EVENT and its OK reply; the fetch opens with REQ, gets the event and EOSE
        // back, and the client then sends CLOSE.
        assertEquals(listOf("EVENT", "REQ", "CLOSE"), transport.sent.verbs())
        assertEquals(listOf("OK", "EVENT", "EOSE"), transport.received.verbs())
        val stats = client.relay(url).stats()
        // Sizes are the UTF-8 byte lengths of the recorded messages, so the stats must count
        // exactly the text the transport carried.
        assertEquals(transport.sent.sumOf { it.toByteArray().size }.toULong(), stats.bytesSent())
        assertEquals(transport.received.sumOf { it.toByteArray().size }.toULong(), stats.bytesReceived())
        client.disconnect()
        // A plain disconnect closes with the normal code 1000 and an empty reason.
        assertEquals(WebSocketCloseFrame(1000u, ""), withTimeout(timeout) { transport.closed.await() })
    }

    @Test
    fun `an admission policy keeps the client from the relays and the events that it rejects`() = runBlocking<Unit> {
        val (open, barred) = relays.start() to relays.start()
        val policy = object : AdmitPolicy {
            override suspend fun admitConnection(relayUrl: RelayUrl) =
                if (relayUrl == barred) AdmitStatus.Rejected("not this relay") else AdmitStatus.Success
            override suspend fun admitEvent(relayUrl: RelayUrl, subscriptionId: String, event: Event) =
                if (event.content() == "spam") AdmitStatus.Rejected("spam") else null
        }
        val client = ClientBuilder().admitPolicy(policy).build()
        client.addRelay(open)
        client.addRelay(barred)
        val out = client.tryConnect(timeout)
        assertEquals(listOf(open), out.success)
        // The policy's reason comes back as the relay's failure message.
        assertEquals(mapOf(barred to "not this relay"), out.failed)
        val (kept, spam) = note(keys, "kept") to note(keys, "spam")
        client.sendEvent(kept)
        client.sendEvent(spam)
        // Both notes were published, yet only kept comes back from the fetch and only kept is
        // found in the database.
        assertEquals(listOf(kept), client.fetchEvents(Filter().author(keys.publicKey()), timeout).toVec())
        assertEquals(kept, client.database().eventById(kept.id()))
        assertNull(client.database().eventById(spam.id()))
    }
}
