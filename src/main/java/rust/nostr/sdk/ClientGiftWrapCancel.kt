/*
 * Cancels a buffer-result Rust future by passing its handle to the native rust_buffer cancel
 * routine.
 */
package rust.nostr.sdk

internal object ClientGiftWrapCancel: (Long)->Unit {
    public override fun invoke(future: Long) {
        return  UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future);}
}
