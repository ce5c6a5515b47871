/*
 * The suspend operations a Kotlin-side store provides: saving events, checking an id's status,
 * lookup by id, counting, querying and deleting by a single Filter, and wiping everything.
 * backend() alone is not suspend.
 */
package rust.nostr.sdk

/**
 * A database written in Kotlin: NostrDatabase.custom(database) runs every call through it.
 */
interface CustomNostrDatabase {
    /**
     * Name of the backend
     */
    fun `backend`(): String

    /**
     * Save an event; null when there is no status to tell
     */
    suspend fun `saveEvent`(`event`: Event): SaveEventStatus?

    suspend fun `checkId`(`eventId`: EventId): DatabaseEventStatus

    suspend fun `eventById`(`eventId`: EventId): Event?

    suspend fun `count`(`filters`: Filter): ULong

    suspend fun `query`(`filter`: Filter): List<Event>

    suspend fun `delete`(`filter`: Filter)

    suspend fun `wipe`()

    companion object
}
