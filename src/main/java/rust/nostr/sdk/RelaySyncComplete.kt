/*
 * Singleton complete step for the sync future. It hands the handle and status struct to the native
 * buffer completion and returns its buffer.
 */
package rust.nostr.sdk

internal object RelaySyncComplete : (Long, UniffiRustCallStatusStruct.ByReference) -> RustBufferStruct.ByValue {
    override fun invoke(
            future: Long,
            continuation: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue {
	// Returns the raw result buffer; decoding into a Reconciliation happens separately.
	return UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(
	    future,
	    continuation
	)
    }
}
