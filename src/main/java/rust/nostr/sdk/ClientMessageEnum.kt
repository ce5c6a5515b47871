/*
 * Lists the client-to-relay messages as data variants, each carrying only its verb's fields.
 * ClientMessage.fromEnum and asEnum convert between these and the native message.
 */
package rust.nostr.sdk

/**
 * A message from a client to a relay (NIP-01, NIP-42, NIP-45, NIP-77), one variant per verb.
 */
sealed class ClientMessageEnum {
    data class EventMsg(val event: Event) : ClientMessageEnum()

    /**
     * Req carries a list of filters, while Count and NegOpen carry a single Filter.
     */
    data class Req(val subscriptionId: String, val filters: List<Filter>) : ClientMessageEnum()

    data class Count(val subscriptionId: String, val filter: Filter) : ClientMessageEnum()

    data class Close(val subscriptionId: String) : ClientMessageEnum()

    data class Auth(val event: Event) : ClientMessageEnum()

    data class NegOpen(
        val subscriptionId: String,
        val filter: Filter,
        val idSize: UByte?,
        val initialMessage: String
    ) : ClientMessageEnum()

    data class NegMsg(val subscriptionId: String, val message: String) : ClientMessageEnum()

    data class NegClose(val subscriptionId: String) : ClientMessageEnum()

    companion object
}
