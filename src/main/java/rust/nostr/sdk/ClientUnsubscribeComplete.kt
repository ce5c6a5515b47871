/*
 * Completes a native void future, writing its outcome into the given call status struct.
 */
package rust.nostr.sdk

internal object ClientUnsubscribeComplete : (Long, UniffiRustCallStatusStruct.ByReference) -> Unit {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(future, continuation)
    }
}
