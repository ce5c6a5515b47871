/*
 * JNA callback taking a handle and event ID pointer, with a RustBuffer result delivered via
 * uniffiFutureCallback and uniffiCallbackData.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomNostrDatabaseMethod2 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `eventId`: com.sun.jna.Pointer?,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
