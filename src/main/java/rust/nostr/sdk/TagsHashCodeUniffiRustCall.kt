package rust.nostr.sdk

// Runs the native hash call for a Tags pointer and checks the resulting call status.
internal class TagsHashCodeUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: com.sun.jna.Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Long> {
    override operator fun invoke(
        status: UniffiRustCallStatusStruct.ByReference
    ): Long {
        // The check below reads the status that the native call wrote.
        val returnValue: Long =
            UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_method_tags_uniffi_trait_hash`(
                pointer,
                status,
            )
        uniffiCheckCallStatus(errorHandler, status)

        // The hash is returned as a raw signed Long.
        return returnValue
    }
}
