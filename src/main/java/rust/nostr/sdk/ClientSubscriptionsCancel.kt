/*
 * Forwards a Long future handle to the native RustBuffer-future cancel entry point.
 */
package rust.nostr.sdk

internal object ClientSubscriptionsCancel : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future)
    }
}
