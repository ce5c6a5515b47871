/*
 * Polls the native u64 future by handle. The callback and the continuation handle are passed to
 * the native side so it can report back.
 */
package rust.nostr.sdk

internal object RelayCountEventsPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_u64(future, callback, continuation)
    }
}
