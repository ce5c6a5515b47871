/*
 * Synchronous JNA callback taking only a handle, with output in uniffiOutReturn and status in
 * uniffiCallStatus instead of a future.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomNostrSignerMethod0 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `uniffiOutReturn`: RustBufferStruct,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
}
