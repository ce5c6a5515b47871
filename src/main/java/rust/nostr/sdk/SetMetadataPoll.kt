package rust.nostr.sdk

/**
 * Add a callback that will be invoked when the future is ready
 */
internal object SetMetadataPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    /**
     * Callback and continuation reach the native rust_buffer poll entry exactly as given.
     */
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
}
