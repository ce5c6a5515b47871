/*
 * Fetches the relay's options from the native side as a raw non-null Pointer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayOptsRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) : Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_opts(ptr, status)
        // The status goes to uniffiCheckCallStatus with errorHandler before the pointer is
        // returned to the caller.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
