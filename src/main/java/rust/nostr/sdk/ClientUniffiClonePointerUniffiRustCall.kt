/*
 * A callable for uniffiRustCall that clones a Client's native handle. It takes the call status
 * struct, reads client.pointer and returns the cloned pointer after errorHandler has checked the
 * status.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class ClientUniffiClonePointerUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val client: Client
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer? {
    /**
     * Throws if the client pointer is null; a failed status check throws before the clone is
     * returned.
     */
    override fun invoke(`status`: UniffiRustCallStatusStruct.ByReference): Pointer? = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_client(client.pointer!!, `status`).also {
        uniffiCheckCallStatus(errorHandler, `status`)
    }
}
