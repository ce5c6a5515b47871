/*
 * Cancels a pending native future that yields no value, identified by its Long handle.
 */
package rust.nostr.sdk

internal object ForceRemoveAllRelaysCancel : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_void(future)
    }
}
