/*
 * JNA callback signature for an async signer method that takes a public key pointer and a payload
 * buffer, and completes through a RustBuffer callback.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomNostrSignerMethod6 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `publicKey`: com.sun.jna.Pointer?,
        `payload`: RustBufferStruct.ByValue,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
