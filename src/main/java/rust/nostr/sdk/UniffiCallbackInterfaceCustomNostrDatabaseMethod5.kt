/*
 * JNA callback taking a handle and a single filter pointer, with a RustBuffer result through
 * uniffiFutureCallback and uniffiCallbackData.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomNostrDatabaseMethod5 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `filter`: com.sun.jna.Pointer?,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
