/*
 * JNA callback taking a handle and filters pointer; unlike its RustBuffer siblings, its result is
 * a U64 passed through uniffiFutureCallback.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomNostrDatabaseMethod4 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `filters`: com.sun.jna.Pointer?,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteU64,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
