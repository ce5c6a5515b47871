/*
 * Singleton cancel step for the try-connect future, which yields no value.
 */
package rust.nostr.sdk

internal object RelayTryConnectCancel : (Long) -> Unit {
    override fun invoke(future: Long) {
        // Cancels through the void variant, matching this future's other calls.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_void(
            future
        )
    }
}
