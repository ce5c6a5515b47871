/*
 * Cancels the pending native RustBuffer future for the get-info call.
 */
package rust.nostr.sdk

internal object NwcGetInfoCancel : Function1<Long, Unit> {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future)
    }
}
