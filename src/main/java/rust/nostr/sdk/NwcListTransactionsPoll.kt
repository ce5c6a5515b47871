/*
 * Polls the transaction-list RustBuffer future; the callback receives the continuation handle
 * whenever the future can progress.
 */
package rust.nostr.sdk

internal object NwcListTransactionsPoll : Function3<Long,UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
    }
}
