/*
 * Singleton poll step for the try-connect future. It forwards the handle, continuation callback
 * and continuation handle to the native poll.
 */
package rust.nostr.sdk

internal object RelayTryConnectPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        // Uses the void poll because this call produces no return value.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_void(
            future,
            callback,
            continuation
        )
    }
}
