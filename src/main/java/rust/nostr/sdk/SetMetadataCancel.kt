/*
 * Cancels a pending buffer-returning future by its handle.
 */
package rust.nostr.sdk

/**
 * Cancel the future.
 */
internal object SetMetadataCancel : Function1<Long, Unit> {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future)
}
