/*
 * Takes the transaction-list future's finished RustBuffer result and writes any failure into the
 * passed call status.
 */
package rust.nostr.sdk

internal object NwcListTransactionsComplete : Function2<Long,UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) =
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation)
}
