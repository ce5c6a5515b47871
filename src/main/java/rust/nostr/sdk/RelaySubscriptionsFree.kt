/*
 * Singleton free step for a buffer-returning native future, releasing it by its Long handle.
 */
package rust.nostr.sdk

internal object RelaySubscriptionsFree : (Long) -> Unit {
    override fun invoke(future: Long) {
        // Frees the native future; the handle must not be polled or completed afterwards.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(
            future
        )
    }
}
