/*
 * Passes a buffer-returning Rust future handle on the subscribe-with-id path to the native free
 * function.
 */
package rust.nostr.sdk

internal object SubscribeWithIdFreeBuffer: (Long) -> Unit {
    override operator fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(
            future,

        )
    }
}
