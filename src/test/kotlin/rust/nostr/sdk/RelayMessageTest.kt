/*
 * Checks NIP-01 relay and client messages: writing them as JSON arrays, converting to and from
 * their enum forms, parsing them back, rejecting bad input, and equality. Every message is
 * round-tripped through both JSON and its enum, so a change to either path shows up here.
 */
package rust.nostr.sdk

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RelayMessageTest {
    /**
     * One signed kind 1 note, reused for the EVENT, OK, AUTH and REQ author checks.
     */
    private val note = signed(Keys.generate(), 1, "hello")

    @Test
    fun `a relay message round-trips through its NIP-01 JSON and its enum`() {
        val msg = RelayMessage.event("sub", note)
        assertEquals("""["EVENT","sub",${note.asJson()}]""", msg.asJson())
        assertEquals(RelayMessageEnum.EventMsg("sub", note), msg.asEnum())
        assertEquals("""["OK","${note.id().toHex()}",false,"pow: too low"]""", RelayMessage.ok(note.id(), false, "pow: too low").asJson())
        // The count is passed as a Double but written as an integer JSON number.
        assertEquals("""["COUNT","sub",{"count":3}]""", RelayMessage.count("sub", 3.0).asJson())
        assertEquals(RelayMessageEnum.NegErr("neg", "closed"), RelayMessage.fromJson("""["NEG-ERR","neg","closed"]""").asEnum())
        // The list holds one message of each verb, and the NEG-MSG message is built by parsing its
        // JSON.
        val all = listOf(msg, RelayMessage.ok(note.id(), true, ""), RelayMessage.eose("sub"), RelayMessage.closed("sub", "auth-required: x"),
            RelayMessage.notice("hi"), RelayMessage.auth("challenge"), RelayMessage.count("sub", 3.0), RelayMessage.fromJson("""["NEG-MSG","neg","6100"]"""))
        for (m in all) {
            // The third argument prints the failing message's JSON.
            assertEquals(m, RelayMessage.fromJson(m.asJson()), m.asJson())
            assertEquals(m, RelayMessage.fromEnum(m.asEnum()), m.asJson())
        }
    }

    @Test
    fun `a client message is made from its enum and read back from its NIP-01 JSON`() {
        val filter = Filter().kind(Kind(1u)).limit(5u)
        val req = ClientMessage.fromEnum(ClientMessageEnum.Req("sub", listOf(filter, Filter().author(note.author()))))
        // Each filter becomes its own element after the subscription id, and the author filter
        // holds only its authors key.
        assertEquals("""["REQ","sub",${filter.asJson()},{"authors":["${note.author().toHex()}"]}]""", req.asJson())
        // NEG-OPEN is written with the id, the filter, the number and the string, in that order.
        assertEquals("""["NEG-OPEN","neg",{},16,"6100"]""", ClientMessage.fromEnum(ClientMessageEnum.NegOpen("neg", Filter(), 16u, "6100")).asJson())
        val all = listOf(ClientMessageEnum.EventMsg(note), ClientMessageEnum.Req("sub", listOf(filter)), ClientMessageEnum.Count("c", filter),
            ClientMessageEnum.Close("sub"), ClientMessageEnum.Auth(note), ClientMessageEnum.NegOpen("neg", filter, null, "6100"),
            ClientMessageEnum.NegOpen("neg", filter, 16u, "6100"), ClientMessageEnum.NegMsg("neg", "61"), ClientMessageEnum.NegClose("neg"))
        // Both NegOpen forms, with and without the number, must survive the JSON round trip.
        for (e in all) assertEquals(e, ClientMessage.fromJson(ClientMessage.fromEnum(e).asJson()).asEnum())
    }

    @Test
    fun `malformed messages and unknown verbs raise`() {
        // Relay parsing rejects a non-array, an empty array, an unknown verb, a missing
        // subscription id, a non-hex id, an incomplete event and a count object without a count.
        for (json in listOf("not json", "{}", "[]", """["HELLO","x"]""", """["EOSE"]""", """["OK","zz",true,""]""", """["EVENT","sub",{"id":"x"}]""", """["COUNT","sub",{}]""")) {
            assertThrows<NostrSdkException>(json) { RelayMessage.fromJson(json) }
        }
        // Client parsing rejects a REQ without filters, a CLOSE without an id, an EVENT with an
        // incomplete event, a non-object filter and a relay-only verb.
        for (json in listOf("""["REQ","sub"]""", """["CLOSE"]""", """["EVENT",{}]""", """["REQ","sub",[1]]""", """["EOSE","sub"]""")) {
            assertThrows<NostrSdkException>(json) { ClientMessage.fromJson(json) }
        }
    }

    @Test
    fun `relay messages are equal when verb and contents are`() {
        assertEquals(RelayMessage.notice("a"), RelayMessage.fromJson("""["NOTICE","a"]"""))
        // Equal messages also hash alike, so they can serve as map keys.
        assertEquals(RelayMessage.notice("a").hashCode(), RelayMessage.fromJson("""["NOTICE","a"]""").hashCode())
        assertNotEquals(RelayMessage.notice("a"), RelayMessage.notice("b"))
        assertNotEquals(RelayMessage.notice("a"), RelayMessage.auth("a"))
        assertNotEquals(RelayMessage.closed("s", "a"), RelayMessage.closed("t", "a"))
    }
}
