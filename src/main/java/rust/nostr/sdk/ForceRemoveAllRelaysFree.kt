/*
 * Frees the native future behind a void-result handle once it is no longer needed.
 */
package rust.nostr.sdk

internal object ForceRemoveAllRelaysFree : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(future)
    }
}
