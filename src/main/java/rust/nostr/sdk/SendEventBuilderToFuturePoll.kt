/*
 * Forwards a future handle, a continuation callback and a Long continuation value, unchanged and
 * in order, to the rust-buffer poll FFI call.
 */
package rust.nostr.sdk

internal object SendEventBuilderToFuturePoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
    }
}
