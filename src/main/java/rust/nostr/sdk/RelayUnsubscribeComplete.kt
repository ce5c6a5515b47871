/*
 * Finishes a void native future for unsubscribing. Nothing comes back, so the status struct passed
 * in is the only result.
 */
package rust.nostr.sdk

internal object RelayUnsubscribeComplete : (Long, UniffiRustCallStatusStruct.ByReference) -> Unit {
    override fun invoke(
            future: Long,
            continuation: UniffiRustCallStatusStruct.ByReference
    ) {
	// Any error is written to the status struct instead of being returned.
	UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(
	    future,
	    continuation
	)
    }
}
