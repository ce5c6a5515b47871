package rust.nostr.sdk

/**
 * Void free, paired with the void RemoveRelayFuturePoll and RemoveRelayFutureComplete.
 */
internal object RemoveRelayFutureFree : Function1<Long, Unit> {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(future)
    }
}
