/*
 * Declares the query and merge operations an event collection provides, with no implementation
 * here.
 */
package rust.nostr.sdk

interface EventsInterface {
    fun `contains`(`event`: Event): Boolean

    fun `first`(): Event?

    fun `isEmpty`(): Boolean

    fun `len`(): ULong

    fun `merge`(`other`: Events): Events

    fun `toVec`(): List<Event>

    companion object
}
