/*
 * Wraps the native free of a Tags object as a function of the call status, using the same status
 * check as the other Tags calls.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsUniffiPointerDestroyerDestroyUniffiRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val ptr: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Unit {
                    // After this call ptr no longer names a Tags object, so it must not be passed
                    // to any other call.
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_tags(ptr, uniffiRustCallStatus)
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                // The free call returns nothing, so Unit is returned; the status is still checked
                // before this function returns.
                return Unit
    }
}
