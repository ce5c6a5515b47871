/*
 * Polls a buffer-returning Rust future via the native library, passing the callback and
 * continuation value the callback is later handed back.
 */
package rust.nostr.sdk

internal object SubscribeWithIdToPollBuffer: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override operator fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(
            future,
            callback,
            continuation,
        )
    }
}
