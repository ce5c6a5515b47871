/*
 * Polls a native Rust future and hands the native side a continuation callback and a handle to
 * pass back to it.
 */
package rust.nostr.sdk

internal object GiftWrapPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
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
