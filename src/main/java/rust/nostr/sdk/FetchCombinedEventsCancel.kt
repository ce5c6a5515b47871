/*
 * Cancels a pending native future whose result is a pointer, identified by its Long handle.
 */
package rust.nostr.sdk

internal object FetchCombinedEventsCancel : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future)
    }
}
