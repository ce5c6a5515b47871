/*
 * Calls the native relay ban method on the relay pointer as a function of the call-status struct,
 * then hands that filled status to uniffiCheckCallStatus with errorHandler.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayBanRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_ban(ptr, status)
        uniffiCheckCallStatus(errorHandler, status)
    }
}
