/*
 * Calls the native relay queue method on the held pointer and returns its Long result, but only
 * after uniffiCheckCallStatus has checked the filled status with the error handler and returned
 * normally.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayQueueUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Long> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Long {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_queue(
            pointer,
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
