package rust.nostr.sdk

/**
 * Add a callback that will be invoked when the future is ready
 */
internal object SendPrivateMsgToPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    /**
     * Callback and continuation are forwarded unchanged to the shared rust_buffer poll entry.
     */
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
}
