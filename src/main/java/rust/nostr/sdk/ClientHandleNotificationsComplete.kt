/*
 * Completes a unit-result Rust future natively, reporting success or error only through the passed
 * call-status struct, since nothing is returned.
 */
package rust.nostr.sdk

internal object ClientHandleNotificationsComplete: (Long, UniffiRustCallStatusStruct.ByReference)->Unit {
    public override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) {
        return  UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(future, continuation);}
}
