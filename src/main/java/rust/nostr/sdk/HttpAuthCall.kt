/*
 * Lowers the HttpData argument and passes it, with the caller's status struct, to the native
 * http_auth constructor. That status is checked through errorHandler before the pointer the call
 * gave back is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class HttpAuthCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `data`: HttpData,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference,): Pointer? {
        
        
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_http_auth(
                FfiConverterTypeHttpData.lower(`data`),
        
        status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
    
}
