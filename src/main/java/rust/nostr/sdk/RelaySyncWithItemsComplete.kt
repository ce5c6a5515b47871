/*
 * Singleton complete step for the sync-with-items future. It forwards the handle and status struct
 * to the native buffer completion.
 */
package rust.nostr.sdk

internal object RelaySyncWithItemsComplete : (Long, UniffiRustCallStatusStruct.ByReference) -> RustBufferStruct.ByValue {
    override fun invoke(
            future: Long,
            continuation: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue {
	// Errors land in the status struct, which the caller must check after this returns.
	return UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(
	    future,
	    continuation
	)
    }
}
