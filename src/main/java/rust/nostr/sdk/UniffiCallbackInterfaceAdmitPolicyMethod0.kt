/*
 * JNA callback taking a handle and relay URL pointer; its RustBuffer result goes through
 * uniffiFutureCallback with uniffiCallbackData.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceAdmitPolicyMethod0 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `relayUrl`: com.sun.jna.Pointer?,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
