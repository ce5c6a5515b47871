/*
 * Completes a void-result Rust future by handle and reports any error through the given call
 * status.
 */
package rust.nostr.sdk

internal object RelayUnsubscribeAllComplete: (Long, UniffiRustCallStatusStruct.ByReference) -> Unit  {
    override fun invoke(future: Long, status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(future, status)
}
