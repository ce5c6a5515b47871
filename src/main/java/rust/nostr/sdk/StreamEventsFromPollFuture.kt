package rust.nostr.sdk

import kotlin.jvm.internal.Lambda

/**
 * Polls the pointer-returning future. The callback later receives the continuation value passed
 * here, and Lambda arity 3 matches the three invoke parameters.
 */
internal object StreamEventsFromPollFuture: Lambda<Unit>(3), (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override operator fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(
            future,
            callback,
            continuation,
        )
    }
}
