/*
 * Fetches the result of a pointer-returning Rust future, recording the call outcome in the given
 * status struct, and returns the raw nullable Pointer unchanged.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object StreamEventsTargetedCompleteFuture: (Long, UniffiRustCallStatusStruct.ByReference) -> Pointer? {
    override operator fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): Pointer? {
        return UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(
            future, continuation
        )
    }
}
