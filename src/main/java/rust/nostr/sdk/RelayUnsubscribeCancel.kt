/*
 * Cancels a void-result Rust future by its handle through the native library.
 */
package rust.nostr.sdk

internal object RelayUnsubscribeCancel: (Long) -> Unit  {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_void(future)
}
