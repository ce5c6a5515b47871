/*
 * JNA callback taking a handle and event pointer, with a RustBuffer result delivered via
 * uniffiFutureCallback together with uniffiCallbackData.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomNostrDatabaseMethod1 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `event`: com.sun.jna.Pointer?,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
