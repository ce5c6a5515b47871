/*
 * Singleton poll step for the sync-with-items future. It uses the same native buffer poll as the
 * other buffer-returning futures.
 */
package rust.nostr.sdk

internal object RelaySyncWithItemsPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        // Passes the callback and continuation handle through to the native poll unchanged.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(
            future,
            callback,
            continuation
        )
    }
}
