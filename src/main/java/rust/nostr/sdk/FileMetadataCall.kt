/*
 * Calls the native file_metadata constructor with the lowered description and FileMetadata, in
 * that argument order. The caller's status struct is then checked through errorHandler before the
 * pointer from the call is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class FileMetadataCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val description: String,
    private val metadata: FileMetadata,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference,): Pointer? {
        
        
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_file_metadata(
                FfiConverterString.lower(description),
        FfiConverterTypeFileMetadata.lower(metadata),
        
        status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
    
}
