/*
 * JNA callback signature for an async notification handler that gets relayUrl and msg pointers and
 * completes with no value.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceHandleNotificationMethod0 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `relayUrl`: com.sun.jna.Pointer?,
        `msg`: com.sun.jna.Pointer?,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
