/*
 * JNA callback signature for an async adapter method that takes a frame buffer and completes with
 * no value.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceWebSocketAdapterMethod2 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `frame`: RustBufferStruct.ByValue,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
