/*
 * Polls the native u64 future; the callback later receives the continuation handle to signal that
 * the future is ready.
 */
package rust.nostr.sdk

internal object NwcGetBalancePoll : Function3<Long,UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_u64(future, callback, continuation)
    }
}
