/*
 * Polls a void-result Rust future by handle, passing the continuation callback and callbackData
 * that the native side uses to signal progress.
 */
package rust.nostr.sdk

internal object RelayUnsubscribeAllPoll: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit  {
    override fun invoke(`future`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_void(`future`, `callback`, `callbackData`)
}
