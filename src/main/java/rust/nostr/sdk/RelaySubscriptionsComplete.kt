/*
 * Completes a buffer-returning native future by handle and returns its still-encoded result
 * buffer. The caller reads the status struct to learn the outcome.
 */
package rust.nostr.sdk

internal object RelaySubscriptionsComplete : (Long, UniffiRustCallStatusStruct.ByReference) -> RustBufferStruct.ByValue {
    override fun invoke(
            future: Long,
            continuation: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue {
	// Completion failures are written into the status struct, not returned as the value.
	return UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(
	    future,
	    continuation
	)
    }
}
