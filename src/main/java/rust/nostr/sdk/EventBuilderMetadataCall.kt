/*
 * Lowers a Metadata value, passes it with the caller's status struct to the native metadata
 * constructor, and returns the pointer once the status is checked.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderMetadataCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val metadata: Metadata,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_metadata(
            FfiConverterTypeMetadata.lower(metadata),
            status
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
