/*
 * Cancels the pending native u64 future that the given handle identifies.
 */
package rust.nostr.sdk

internal object NwcGetBalanceCancel : Function1<Long, Unit> {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_u64(future)
    }
}
