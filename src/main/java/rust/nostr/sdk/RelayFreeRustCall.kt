/*
 * Passes the relay pointer to the native relay free function, then checks the status that call
 * wrote, using errorHandler.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayFreeRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_relay(ptr, status)
        uniffiCheckCallStatus(errorHandler, status)
    }
}
