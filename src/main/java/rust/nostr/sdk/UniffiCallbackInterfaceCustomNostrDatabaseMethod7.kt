/*
 * JNA callback given only a handle, which completes with no value through the Void future callback
 * and uniffiCallbackData.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomNostrDatabaseMethod7 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
