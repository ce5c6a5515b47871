package rust.nostr.sdk

// Runs the native identifier call for a Tags pointer and checks the resulting call status.
internal class TagsIdentifierUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: com.sun.jna.Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override operator fun invoke(
        status: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue {
        // The native call writes into status, and the check below reads it.
        val returnValue: RustBufferStruct.ByValue =
            UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_method_tags_identifier`(
                pointer,
                status,
            )
        uniffiCheckCallStatus(errorHandler, status)

        // The buffer is neither decoded nor released here.
        return returnValue
    }
}
