/*
 * Polls a native rust_buffer future for its Long handle, handing over the continuation callback
 * and Long continuation value unchanged.
 */
package rust.nostr.sdk

internal object RelaySubscriptionPoll :
    Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) = 
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
}
