/*
 * Cancels a pending pointer-result native future, identified by its Long handle.
 */
package rust.nostr.sdk

internal object FetchEventsCancel : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future)
    }
}
