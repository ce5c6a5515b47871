/*
 * Passes the future handle straight to UniffiLib's rust-buffer cancel call, adding nothing.
 */
package rust.nostr.sdk

/**
 * Cancel the future.
 */
internal object SendPrivateMsgToCancel : Function1<Long, Unit> {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future)
}
