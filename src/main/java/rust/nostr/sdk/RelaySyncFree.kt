/*
 * Singleton free step for the sync future, releasing its native state by handle.
 */
package rust.nostr.sdk

internal object RelaySyncFree : (Long) -> Unit {
    override fun invoke(future: Long) {
        // Frees the native future handle; do not reuse the handle afterwards.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(
            future
        )
    }
}
