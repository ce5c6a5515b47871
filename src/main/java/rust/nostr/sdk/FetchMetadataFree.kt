/*
 * Frees the native future behind a RustBuffer-result handle once it is no longer needed.
 */
package rust.nostr.sdk

internal object FetchMetadataFree : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future)
    }
}
