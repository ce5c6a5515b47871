/*
 * Singleton cancel step for the sync-with-items future, addressed only by its Long handle.
 */
package rust.nostr.sdk

internal object RelaySyncWithItemsCancel : (Long) -> Unit {
    override fun invoke(future: Long) {
        // Cancels through the rust_buffer variant, matching this future's buffer return type.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(
            future
        )
    }
}
