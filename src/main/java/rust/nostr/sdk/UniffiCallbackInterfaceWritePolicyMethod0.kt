/*
 * JNA callback signature for an async write policy check that takes an event pointer and an addr
 * buffer, and completes with a RustBuffer.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceWritePolicyMethod0 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `event`: com.sun.jna.Pointer?,
        `addr`: RustBufferStruct.ByValue,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
