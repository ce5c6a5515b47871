/*
 * Frees the native future for this handle via UniffiLib's rust-buffer free.
 */
package rust.nostr.sdk

/**
 * Free the future.
 */
internal object SendMsgToFree : Function1<Long, Unit> {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future)
}
