/*
 * Takes the finished u64 future's raw result and writes any failure into the passed call status.
 */
package rust.nostr.sdk

internal object NwcGetBalanceComplete : Function2<Long,UniffiRustCallStatusStruct.ByReference, Long> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) =
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_u64(future, continuation)
}
