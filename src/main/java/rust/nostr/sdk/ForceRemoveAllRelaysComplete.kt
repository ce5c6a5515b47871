/*
 * Completes a void native future. Since this call returns Unit, the outcome comes back only
 * through the status struct passed by reference.
 */
package rust.nostr.sdk

internal object ForceRemoveAllRelaysComplete : (Long, UniffiRustCallStatusStruct.ByReference) -> Unit {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(future, continuation)
    }
}
