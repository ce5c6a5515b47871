package rust.nostr.sdk

internal class EventBuilderLabelCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val labelNamespace: String,
    private val label: String,
): (UniffiRustCallStatusStruct.ByReference) -> Any {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // Namespace is lowered before label because the native constructor takes its arguments by
        // position; swapping them would silently swap the values.
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_label(
            FfiConverterString.lower(labelNamespace),
            FfiConverterString.lower(label),
            status
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
