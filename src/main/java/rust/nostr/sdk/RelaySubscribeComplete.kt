/*
 * Finishes a native rust_buffer future by its Long handle, writing the outcome into the status
 * struct and returning the RustBufferStruct by value.
 */
package rust.nostr.sdk

internal object RelaySubscribeComplete :
    Function2< Long, UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) = 
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation)
}
