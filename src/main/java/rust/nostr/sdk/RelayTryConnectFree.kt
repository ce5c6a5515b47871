/*
 * Singleton free step for the try-connect future, releasing it by its Long handle.
 */
package rust.nostr.sdk

internal object RelayTryConnectFree : (Long) -> Unit {
    override fun invoke(future: Long) {
        // Uses the void free to match RelayTryConnectPoll and RelayTryConnectComplete.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(
            future
        )
    }
}
