/*
 * Wraps the native define_badge event-builder constructor as a function of a status struct
 * supplied by the caller. Arguments are lowered in the native order, with the nullable ones going
 * through the optional converters, and the status is checked before the pointer is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class DefineBadgeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val badgeId: String,
    private val name: String?,
    private val description: String?,
    private val image: String?,
    private val imageDimensions: ImageDimensions?,
    private val thumbnails: List<Image>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference,): Pointer? {
        
        
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_define_badge(
                FfiConverterString.lower(badgeId),
        FfiConverterOptionalString.lower(name),
        FfiConverterOptionalString.lower(description),
        FfiConverterOptionalString.lower(image),
        
        FfiConverterOptionalTypeImageDimensions.lower(imageDimensions),
        FfiConverterSequenceTypeImage.lower(thumbnails),
        
        status,
        )
        // The check runs only after the native call has filled the status, so any failure it
        // reports reaches errorHandler before returnValue goes back to the caller.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
    
}
