/*
 * Releases the native future handle through UniffiLib's rust-buffer free call.
 */
package rust.nostr.sdk

/**
 * Free the future.
 */
internal object SendEventToFree : Function1<Long, Unit> {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future)
}
