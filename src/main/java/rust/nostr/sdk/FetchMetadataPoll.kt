/*
 * Polls a RustBuffer-result native future. The callback and the continuation handle are forwarded
 * unchanged to the native poll entry point.
 */
package rust.nostr.sdk

internal object FetchMetadataPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
    }
}
