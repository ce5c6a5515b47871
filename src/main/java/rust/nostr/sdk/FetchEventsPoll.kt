/*
 * Polls a pointer-result native future. The callback and the continuation handle are passed
 * straight through to the native poll entry point.
 */
package rust.nostr.sdk

internal object FetchEventsPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation)
    }
}
