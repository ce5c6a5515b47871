/*
 * Finishes a native void future by its Long handle, writing its outcome into the status struct;
 * with no value produced, the result is Unit.
 */
package rust.nostr.sdk

internal object RelaySubscribeWithIdComplete :
    Function2< Long, UniffiRustCallStatusStruct.ByReference, Unit> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) = 
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(future, continuation)
}
