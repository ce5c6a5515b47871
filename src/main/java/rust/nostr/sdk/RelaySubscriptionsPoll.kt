/*
 * Singleton poll step for a buffer-returning native future. It takes the future handle, a
 * continuation callback and a continuation handle, and returns nothing itself.
 */
package rust.nostr.sdk

internal object RelaySubscriptionsPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        // Polls a future that yields a buffer; the callback and continuation pass through
        // unchanged.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(
            future,
            callback,
            continuation
        )
    }
}
