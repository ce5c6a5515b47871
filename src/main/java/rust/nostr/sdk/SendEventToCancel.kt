/*
 * Forwards the future handle to UniffiLib's shared rust-buffer cancel call.
 */
package rust.nostr.sdk

/**
 * Cancel the future.
 */
internal object SendEventToCancel : Function1<Long, Unit> {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future)
}
