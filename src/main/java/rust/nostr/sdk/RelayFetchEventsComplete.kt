/*
 * Completes the native pointer-returning future by handle and returns its possibly null pointer
 * result.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object RelayFetchEventsComplete : Function2<Long, UniffiRustCallStatusStruct.ByReference, Pointer?> {
    /**
     * The continuation struct receives the call status of this completion.
     */
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): Pointer? {
        return UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation)
    }
}
