package rust.nostr.sdk

import com.sun.jna.Pointer

// Frees the native Nwc handle, then checks the call status.
internal class NwcPointerDestroyRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, private val ptr: Pointer
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
   override operator fun invoke(it: UniffiRustCallStatusStruct.ByReference) {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nwc(ptr, it)
                // A failure in the native free raises through errorHandler instead of being
                // silently ignored.
                uniffiCheckCallStatus(errorHandler, it)
    }
}
