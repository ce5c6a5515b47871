/*
 * Releases a native void future by its handle.
 */
package rust.nostr.sdk

internal object ClientUnsubscribeFree : (Long) -> Unit {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(future)
}
