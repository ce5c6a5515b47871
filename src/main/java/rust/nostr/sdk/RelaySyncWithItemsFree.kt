/*
 * Singleton free step for the sync-with-items future, releasing it by handle.
 */
package rust.nostr.sdk

internal object RelaySyncWithItemsFree : (Long) -> Unit {
    override fun invoke(future: Long) {
        // Frees the future; the handle is invalid for poll or complete afterwards.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(
            future
        )
    }
}
