/*
 * Polls a native void future by its Long handle, forwarding the continuation callback and Long
 * continuation value as given.
 */
package rust.nostr.sdk

internal object RelaySubscribeWithIdPoll :
    Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) = 
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_void(future, callback, continuation)
}
