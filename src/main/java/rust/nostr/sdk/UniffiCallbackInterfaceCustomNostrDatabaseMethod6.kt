/*
 * JNA callback taking a handle and filter pointer, whose future completes with no value through
 * the Void completion callback.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomNostrDatabaseMethod6 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `filter`: com.sun.jna.Pointer?,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
