/*
 * Hands the Long future handle to UniffiLib's rust-buffer cancel function.
 */
package rust.nostr.sdk

/**
 * Cancel the future.
 */
internal object SendEventBuilderToCancel : Function1<Long, Unit> {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future)
}
