/*
 * Polls a void-result native future. The callback and the continuation handle are forwarded
 * unchanged to the native poll entry point.
 */
package rust.nostr.sdk

internal object ForceRemoveRelayPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_void(future, callback, continuation)
    }
}
