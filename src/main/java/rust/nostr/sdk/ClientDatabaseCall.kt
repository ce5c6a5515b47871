/*
 * Calls the native database method for the client at pointer and returns the pointer it yields.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class ClientDatabaseCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, 
    private val pointer: Pointer, 
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_database(
        pointer, status
    ).also {
        // Status is inspected after the call, with errorHandler passed along.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
