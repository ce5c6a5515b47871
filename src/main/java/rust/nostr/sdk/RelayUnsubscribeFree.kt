/*
 * Releases the native void future that the given handle identifies, once unsubscribing no longer
 * needs it.
 */
package rust.nostr.sdk

internal object RelayUnsubscribeFree : (Long) -> Unit {
    override fun invoke(future: Long) {
        // Frees the future handle; it must not be polled or completed afterwards.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(
            future
        )
    }
}
