package rust.nostr.sdk

// Runs the native is_empty call for a Tags pointer and checks the resulting call status.
internal class TagsIsEmptyUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: com.sun.jna.Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Byte> {
    override operator fun invoke(
        status: UniffiRustCallStatusStruct.ByReference
    ): Byte {
        val returnValue: Byte =
            UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_method_tags_is_empty`(
                pointer,
                status,
            )
        // This runs only after the native call, so it sees the status that call set.
        uniffiCheckCallStatus(errorHandler, status)

        // The result is a raw Byte, with no Boolean conversion here.
        return returnValue
    }
}
