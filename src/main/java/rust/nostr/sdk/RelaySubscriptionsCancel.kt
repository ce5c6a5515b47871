/*
 * Singleton cancel step for a buffer-returning native future, identified by its Long handle.
 */
package rust.nostr.sdk

internal object RelaySubscriptionsCancel : (Long) -> Unit {
    override fun invoke(future: Long) {
        // Requests cancellation only; freeing the handle is a separate call.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(
            future
        )
    }
}
