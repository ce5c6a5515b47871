/*
 * Suspending interface of an event store: save an event, fetch one by id, query or count by
 * filter, read an author's metadata, delete by filter, or wipe everything.
 */
package rust.nostr.sdk

interface NostrDatabaseInterface {
    suspend fun `count`(`filter`: Filter): ULong

    suspend fun `delete`(`filter`: Filter)

    suspend fun `eventById`(`eventId`: EventId): Event?

    suspend fun `metadata`(`publicKey`: PublicKey): Metadata?

    suspend fun `query`(`filter`: Filter): Events

    suspend fun `saveEvent`(`event`: Event): SaveEventStatus

    suspend fun `wipe`()

    companion object
}
