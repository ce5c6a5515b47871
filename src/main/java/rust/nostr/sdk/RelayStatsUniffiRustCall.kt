/*
 * Calls the native relay stats method on the held pointer and returns the raw Pointer it gives,
 * unconverted, after uniffiCheckCallStatus has checked the status.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayStatsUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_stats(
            pointer,
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
