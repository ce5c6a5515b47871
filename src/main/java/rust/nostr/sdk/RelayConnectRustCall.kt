/*
 * Calls the native relay connect method on the relay pointer, then passes the status the call
 * filled to uniffiCheckCallStatus with errorHandler.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayConnectRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_connect(ptr, status)
        uniffiCheckCallStatus(errorHandler, status)
    }
}
