package rust.nostr.sdk

/**
 * Void free, paired with the void poll and complete above.
 */
internal object RemoveRelayFutureFree : Function1<Long, Unit> {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(future)
    }
}
