package rust.nostr.sdk

// Runs the native last call for a Tags pointer and checks the resulting call status.
internal class TagsLastUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: com.sun.jna.Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override operator fun invoke(
        status: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue {
        // The check reads what the native call wrote into status.
        val returnValue: RustBufferStruct.ByValue =
            UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_method_tags_last`(
                pointer,
                status,
            )
        uniffiCheckCallStatus(errorHandler, status)

        // The buffer is passed on undecoded and unreleased.
        return returnValue
    }
}
