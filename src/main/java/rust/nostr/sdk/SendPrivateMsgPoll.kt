package rust.nostr.sdk

/**
 * Add a callback that will be invoked when the future is ready
 */
internal object SendPrivateMsgPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    /**
     * Callback and continuation pass straight through to the native rust_buffer poll entry
     * unchanged.
     */
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
}
