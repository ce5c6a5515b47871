/*
 * Completes a pointer-result native future and returns its raw pointer. Failure is reported
 * through the status struct that is passed by reference.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object FetchEventsFromComplete : (Long, UniffiRustCallStatusStruct.ByReference) -> Pointer? {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): Pointer? {
        return UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation)
    }
}
