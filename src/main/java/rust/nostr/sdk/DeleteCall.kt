/*
 * Runs the native eventbuilder delete constructor for one deletion request. The request is lowered
 * and the caller's status struct is passed in, then checked through errorHandler before the
 * returned pointer is handed back.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class DeleteCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val request: EventDeletionRequest,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference,): Pointer? {
        
        
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_delete(
                FfiConverterTypeEventDeletionRequest.lower(request),
        
        status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
    
}
