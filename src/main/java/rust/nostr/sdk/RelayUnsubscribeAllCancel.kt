/*
 * Cancels a void-result Rust future, given its handle, via the native library.
 */
package rust.nostr.sdk

internal object RelayUnsubscribeAllCancel: (Long) -> Unit  {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_void(future)
}
