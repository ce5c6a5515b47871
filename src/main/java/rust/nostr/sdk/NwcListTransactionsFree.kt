/*
 * Releases the native RustBuffer future behind the transaction-list handle.
 */
package rust.nostr.sdk

internal object NwcListTransactionsFree : Function1<Long, Unit> {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future)
    }
}
