/*
 * Frees the handle's native future through UniffiLib's rust-buffer free function.
 */
package rust.nostr.sdk

/**
 * Free the future.
 */
internal object SendPrivateMsgToFree : Function1<Long, Unit> {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future)
}
