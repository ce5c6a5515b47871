/*
 * Polls a native pointer future by its Long handle, passing the continuation callback and the Long
 * continuation value through unchanged.
 */
package rust.nostr.sdk

internal object RelaySendEventFuturePoll :
    Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) = 
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation)
}
