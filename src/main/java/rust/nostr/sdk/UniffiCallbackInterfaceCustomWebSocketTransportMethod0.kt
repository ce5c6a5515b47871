/*
 * JNA callback signature for a synchronous transport method that writes one byte and a call
 * status.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomWebSocketTransportMethod0 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `uniffiOutReturn`: com.sun.jna.ptr.ByteByReference,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
}
