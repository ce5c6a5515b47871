/*
 * JNA callback signature for an async adapter method that takes a msg buffer and completes with no
 * value.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceWebSocketAdapterMethod0 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `msg`: RustBufferStruct.ByValue,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
