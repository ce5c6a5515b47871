/*
 * JNA callback signature for an async notification handler that gets a relayUrl pointer, a
 * subscriptionId buffer and an event pointer, and completes with no value.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceHandleNotificationMethod1 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `relayUrl`: com.sun.jna.Pointer?,
        `subscriptionId`: RustBufferStruct.ByValue,
        `event`: com.sun.jna.Pointer?,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
