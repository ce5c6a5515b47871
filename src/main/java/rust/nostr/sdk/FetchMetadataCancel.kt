/*
 * Cancels a pending native future whose result is a RustBuffer, identified by its Long handle.
 */
package rust.nostr.sdk

internal object FetchMetadataCancel : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future)
    }
}
