/*
 * Polls the unit-returning native future, passing callback and the continuation handle through to
 * native code unchanged.
 */
package rust.nostr.sdk

internal object DisconnectRelayPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) { UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_void(future, callback, continuation) }
}
