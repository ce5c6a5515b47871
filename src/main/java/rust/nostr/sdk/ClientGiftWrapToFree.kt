/*
 * Releases the native handle of a buffer-result Rust future through the rust_buffer free routine.
 */
package rust.nostr.sdk

internal object ClientGiftWrapToFree: (Long)->Unit {
    public override fun invoke(future: Long) {
        return  UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future);}
}
