/*
 * Same signature as the Method2 callback: a handle and event ID pointer, with a RustBuffer result
 * through uniffiFutureCallback and uniffiCallbackData.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomNostrDatabaseMethod3 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `eventId`: com.sun.jna.Pointer?,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
