package rust.nostr.sdk

interface EventsInterface {
    fun `contains`(`event`: Event): kotlin.Boolean

    fun `first`(): Event?

    fun `isEmpty`(): kotlin.Boolean

    fun `len`(): kotlin.ULong

    fun `merge`(`other`: Events): Events

    fun `toVec`(): List<Event>

    companion object
}
