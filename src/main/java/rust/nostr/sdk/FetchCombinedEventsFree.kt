/*
 * Releases the native future behind a pointer-result handle. Call it once the handle is no longer
 * needed.
 */
package rust.nostr.sdk

internal object FetchCombinedEventsFree : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future)
    }
}
