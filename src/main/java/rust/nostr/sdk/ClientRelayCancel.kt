/*
 * Cancels a pointer-result Rust future by passing its handle to the native pointer cancel routine.
 */
package rust.nostr.sdk

internal object ClientRelayCancel: (Long)->Unit {
    public override fun invoke(future: Long) {
        return  UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future);}
}
