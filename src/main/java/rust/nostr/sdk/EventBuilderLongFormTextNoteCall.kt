package rust.nostr.sdk

internal class EventBuilderLongFormTextNoteCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val content: String,
): (UniffiRustCallStatusStruct.ByReference) -> Any {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_long_form_text_note(
            FfiConverterString.lower(content),
            status
        )
        // The returned value is handed back only once the status written by the native call has
        // been checked.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
