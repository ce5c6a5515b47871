/*
 * Polls a native Rust future, giving the native side a continuation callback and a handle that it
 * passes back to that callback.
 */
package rust.nostr.sdk

internal object MakePrivateMsgPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(
        future: Long,
        continuation: UniffiRustFutureContinuationCallback,
        continuationHandle: Long,
    ) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(
        future,
        continuation,
        continuationHandle,
    )
}
