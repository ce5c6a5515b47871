/*
 * Clones a relay's native handle as a callable object. The native clone writes any failure into
 * the given status, and that status is checked before the new pointer is returned, so callers get
 * a pointer only on success.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public class RelayUniffiClonePointerUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val relay: Relay
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    /**
     * Throws NullPointerException if the relay's pointer is null, before any native call.
     */
    override fun invoke(_status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val apiMethodResult = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_relay(
            relay.pointer!!,
            _status,
        )
        // A failed status raises here, so no cloned pointer is returned on error.
        uniffiCheckCallStatus(errorHandler, _status)
        return apiMethodResult
    }
}
