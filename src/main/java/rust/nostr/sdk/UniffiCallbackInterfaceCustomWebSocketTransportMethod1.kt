/*
 * JNA callback signature for an async transport method that takes url, mode and timeout as
 * RustBuffers and completes with a RustBuffer result.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomWebSocketTransportMethod1 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `url`: RustBufferStruct.ByValue,
        `mode`: RustBufferStruct.ByValue,
        `timeout`: RustBufferStruct.ByValue,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
