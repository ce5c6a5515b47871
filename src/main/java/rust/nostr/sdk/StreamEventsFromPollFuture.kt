/*
 * Polls the stream-events future through the pointer variant of the native poll, the one whose
 * completion yields a pointer.
 */
package rust.nostr.sdk

/**
 * Polls the pointer-returning future. The callback later receives the continuation value passed
 * here.
 */
internal object StreamEventsFromPollFuture: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override operator fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(
            future,
            callback,
            continuation,
        )
    }
}
