/*
 * Calls the native automatic-authentication method for the client at pointer, with enable lowered
 * to its FFI boolean form.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class ClientAutomaticAuthenticationCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, 
    private val pointer: Pointer, 
    private val enable: Boolean, 
) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_automatic_authentication(
        pointer,FfiConverterBoolean.lower(enable), status
    ).also {
        // Runs only after the native call returns, once status has been filled in.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
