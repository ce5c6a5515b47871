/*
 * Singleton cancel step for the sync future, addressed only by its Long handle.
 */
package rust.nostr.sdk

internal object RelaySyncCancel : (Long) -> Unit {
    override fun invoke(future: Long) {
        // Cancels through the rust_buffer variant, which matches this future's poll and complete.
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(
            future
        )
    }
}
