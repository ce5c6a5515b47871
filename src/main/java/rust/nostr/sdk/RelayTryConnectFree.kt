package rust.nostr.sdk

internal object RelayTryConnectFree : (Long) -> Unit {
    override fun invoke(future: Long) {
        // Uses the void free to match the void poll and complete above.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(
            future
        )
    }
}
