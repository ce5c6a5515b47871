package rust.nostr.sdk

// Runs the native hashtags call for a Tags pointer and checks the resulting call status.
internal class TagsHashtagsUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: com.sun.jna.Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override operator fun invoke(
        status: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue {
        val returnValue: RustBufferStruct.ByValue =
            UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_method_tags_hashtags`(
                pointer,
                status,
            )
        // The status is examined after the native side fills it and before the buffer leaves this
        // call.
        uniffiCheckCallStatus(errorHandler, status)

        // The buffer is returned unread and unreleased.
        return returnValue
    }
}
