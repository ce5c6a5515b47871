/*
 * Releases the native handle of a pointer-result Rust future through the pointer free routine.
 */
package rust.nostr.sdk

internal object ClientRelayFree: (Long)->Unit {
    public override fun invoke(future: Long) {
        return  UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future);}
}
