/*
 * Asks the native side whether the relay is connected. The answer comes back as a raw Byte that
 * callers must still interpret.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayIsConnectedRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Byte> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) : Byte {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_is_connected(ptr, status)
        // The status is checked before the Byte is returned, so the value is not returned before
        // that check has run.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
