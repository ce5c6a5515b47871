/*
 * Completes a native rust_buffer future for its Long handle, filling the status struct and
 * returning the resulting RustBufferStruct by value.
 */
package rust.nostr.sdk

internal object RelaySubscriptionComplete :
    Function2< Long, UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) = 
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation)
}
