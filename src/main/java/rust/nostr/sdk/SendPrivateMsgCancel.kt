/*
 * Uses the rust-buffer cancel call shared with the other send helpers.
 */
package rust.nostr.sdk

/**
 * Cancel the future.
 */
internal object SendPrivateMsgCancel : Function1<Long, Unit> {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future)
}
