/*
 * Singleton poll step for the sync future. It forwards the handle, continuation callback and
 * continuation handle to the native buffer poll.
 */
package rust.nostr.sdk

internal object RelaySyncPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        // Same buffer poll as the other buffer-returning futures; only the lift step differs.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(
            future,
            callback,
            continuation
        )
    }
}
