/*
 * JNA callback signature for an async query policy check that takes a query pointer and a
 * socketAddr buffer, and completes with a RustBuffer.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceQueryPolicyMethod0 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `query`: com.sun.jna.Pointer?,
        `socketAddr`: RustBufferStruct.ByValue,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
