/*
 * Sends the native cancel call for a buffer-returning Rust future handle used by the targeted
 * subscribe path.
 */
package rust.nostr.sdk

internal object SubscribeToCancelBuffer: (Long) -> Unit {
    override operator fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(
            future,

        )
    }
}
