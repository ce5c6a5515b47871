/*
 * A sealed class, so a when over its variants must cover every variant. Each data class gives
 * value equality over its fields.
 */
package rust.nostr.sdk

/**
 * A message from a relay to a client (NIP-01, NIP-42, NIP-45, NIP-77), one variant per verb.
 */
sealed class RelayMessageEnum {
    data class EventMsg(val subscriptionId: String, val event: Event) : RelayMessageEnum()

    /**
     * status carries the accepted-or-rejected flag of NIP-01's OK message, and message carries the
     * text sent with it.
     */
    data class Ok(val eventId: EventId, val status: Boolean, val message: String) : RelayMessageEnum()

    data class EndOfStoredEvents(val subscriptionId: String) : RelayMessageEnum()

    data class Notice(val message: String) : RelayMessageEnum()

    data class Closed(val subscriptionId: String, val message: String) : RelayMessageEnum()

    data class Auth(val challenge: String) : RelayMessageEnum()

    data class Count(val subscriptionId: String, val count: ULong) : RelayMessageEnum()

    /**
     * NegMsg and NegErr carry NIP-77 sync frames and errors as plain strings.
     */
    data class NegMsg(val subscriptionId: String, val message: String) : RelayMessageEnum()

    data class NegErr(val subscriptionId: String, val message: String) : RelayMessageEnum()

    companion object
}
