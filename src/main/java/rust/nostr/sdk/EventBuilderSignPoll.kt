package rust.nostr.sdk

/**
 * Asks the native side to call the continuation once the future's pointer result is ready.
 */
internal object EventBuilderSignPoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override operator fun invoke(future: Long, continuation: UniffiRustFutureContinuationCallback, data: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, continuation, data)
    }
}
