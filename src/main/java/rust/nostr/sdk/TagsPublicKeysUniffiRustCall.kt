package rust.nostr.sdk

// Runs the native public_keys call for a Tags pointer and checks the resulting call status.
internal class TagsPublicKeysUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: com.sun.jna.Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override operator fun invoke(
        status: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue {
        // The native call and the check share this status object.
        val returnValue: RustBufferStruct.ByValue =
            UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_method_tags_public_keys`(
                pointer,
                status,
            )
        uniffiCheckCallStatus(errorHandler, status)

        // The caller gets the buffer exactly as returned, undecoded.
        return returnValue
    }
}
