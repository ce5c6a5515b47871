/*
 * JNA callback signature for an async adapter method with no arguments that completes with a
 * RustBuffer.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceWebSocketAdapterMethod1 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
