/*
 * Completes the native u64 future by handle and returns its value as a signed Long.
 */
package rust.nostr.sdk

internal object RelayCountEventsComplete : Function2<Long, UniffiRustCallStatusStruct.ByReference, Long> {
    /**
     * The continuation struct receives the call status of this completion.
     */
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): Long {
        return UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_u64(future, continuation)
    }
}
