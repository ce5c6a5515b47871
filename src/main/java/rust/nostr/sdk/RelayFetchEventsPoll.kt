/*
 * Polls the native pointer-returning future by handle. The callback and the continuation handle
 * are passed to the native side so it can report back.
 */
package rust.nostr.sdk

internal object RelayFetchEventsPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation)
    }
}
