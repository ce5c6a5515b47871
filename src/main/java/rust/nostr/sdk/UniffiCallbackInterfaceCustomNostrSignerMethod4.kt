/*
 * JNA callback signature for an async signer method that takes a public key pointer and an
 * encryptedContent buffer; its result completes through a RustBuffer callback.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomNostrSignerMethod4 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `publicKey`: com.sun.jna.Pointer?,
        `encryptedContent`: RustBufferStruct.ByValue,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
