/*
 * Polls a pointer-returning native future, handing callback and the continuation handle to the
 * native poll unchanged.
 */
package rust.nostr.sdk

internal object FetchCombinedEventsPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) { UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation) }
}
