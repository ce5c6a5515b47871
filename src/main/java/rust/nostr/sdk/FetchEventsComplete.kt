/*
 * Completes a pointer-result native future and hands back the raw pointer. Errors are reported
 * through the status struct that is passed by reference.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object FetchEventsComplete : (Long, UniffiRustCallStatusStruct.ByReference) -> Pointer? {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): Pointer? {
        return UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation)
    }
}
