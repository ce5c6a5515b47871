/*
 * Wraps the native len method of Tags as a function of the call status, so a caller can run it
 * with its own status struct. The receiver pointer is the only argument sent.
 */
package rust.nostr.sdk

// Runs the native len call for a Tags pointer and checks the resulting call status.
internal class TagsLenUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: com.sun.jna.Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Long> {
    override operator fun invoke(
        status: UniffiRustCallStatusStruct.ByReference
    ): Long {
        // JNA maps the native 64-bit integer to a Kotlin Long.
        val returnValue: Long =
            UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_method_tags_len`(
                pointer,
                status,
            )
        // The status is checked after the native call has set it and before the count is returned.
        uniffiCheckCallStatus(errorHandler, status)

        // The count is a raw signed Long, with no range check here.
        return returnValue
    }
}
