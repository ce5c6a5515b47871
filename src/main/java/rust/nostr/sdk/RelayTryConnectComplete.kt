/*
 * Singleton complete step for the try-connect future. It forwards the handle and the status struct
 * to the native void completion.
 */
package rust.nostr.sdk

internal object RelayTryConnectComplete : (Long, UniffiRustCallStatusStruct.ByReference) -> Unit {
    override fun invoke(
            future: Long,
            continuation: UniffiRustCallStatusStruct.ByReference
    ) {
	// Nothing is returned, so success or failure shows only in the status.
	UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(
	    future,
	    continuation
	)
    }
}
