package rust.nostr.sdk

// Runs the native to_vec call for a Tags pointer and checks the resulting call status.
internal class TagsToVecUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: com.sun.jna.Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override operator fun invoke(
        status: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue {
        val returnValue: RustBufferStruct.ByValue =
            UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_method_tags_to_vec`(
                pointer,
                status,
            )
        // The status only means something once the native call has written it, so the check must
        // come after.
        uniffiCheckCallStatus(errorHandler, status)

        // The buffer is neither decoded nor released here.
        return returnValue
    }
}
