/*
 * Polls a void native future by its handle, passing the callback and the continuation value on so
 * the waiting side can be resumed.
 */
package rust.nostr.sdk

internal object RelayUnsubscribePoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        // Void poll: unsubscribing yields no value, only completion or an error.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_void(
            future,
            callback,
            continuation
        )
    }
}
