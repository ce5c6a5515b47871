/*
 * Calls the native relay status method on the held pointer and returns the RustBufferStruct it
 * gives by value, unconverted, after uniffiCheckCallStatus has checked the status with the error
 * handler.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayStatusUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_status(
            pointer,
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
