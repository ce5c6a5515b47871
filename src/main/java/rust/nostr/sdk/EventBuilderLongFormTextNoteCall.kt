/*
 * Lowers the note content string, calls the native long-form text note constructor with the status
 * struct, and returns the raw pointer after the status check.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderLongFormTextNoteCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val content: String,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_long_form_text_note(
            FfiConverterString.lower(content),
            status
        )
        // The status must be checked before the pointer is used, since the native call reports
        // errors only through this struct.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
