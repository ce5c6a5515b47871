/*
 * Forwards a future handle, continuation callback and Long continuation to the void-future poll
 * call rather than the RustBuffer variant.
 */
package rust.nostr.sdk

internal object ClientUnsubscribePoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_void(future, callback, continuation)
    }
}
