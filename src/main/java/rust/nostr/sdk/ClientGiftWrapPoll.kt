/*
 * Polls a buffer-result Rust future natively, handing over the callback and the continuation
 * handle that the native side uses to signal when the future can make progress.
 */
package rust.nostr.sdk

internal object ClientGiftWrapPoll: (Long, UniffiRustFutureContinuationCallback, Long)->Unit {
    public override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        return  UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation);}
}
