/*
 * Finishes a pointer-result native future and returns its raw pointer. The status struct is passed
 * by reference so the native side can report failure through it.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object FetchCombinedEventsComplete : (Long, UniffiRustCallStatusStruct.ByReference) -> Pointer? {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): Pointer? {
        return UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation)
    }
}
