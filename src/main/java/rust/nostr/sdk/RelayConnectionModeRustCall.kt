/*
 * Reads a relay's connection mode from the native side as a raw buffer struct that still has to be
 * converted.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayConnectionModeRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) : RustBufferStruct.ByValue {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_connection_mode(ptr, status)
        // The status is checked before the buffer is returned, so no buffer is handed back before
        // that check has run.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
