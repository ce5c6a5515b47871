/*
 * JNA callback like the relay-URL-only form, but also given a subscription ID buffer and an event
 * pointer; its RustBuffer result goes through uniffiFutureCallback.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceAdmitPolicyMethod1 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `relayUrl`: com.sun.jna.Pointer?,
        `subscriptionId`: RustBufferStruct.ByValue,
        `event`: com.sun.jna.Pointer?,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
