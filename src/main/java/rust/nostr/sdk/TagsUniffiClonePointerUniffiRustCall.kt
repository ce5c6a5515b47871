/*
 * Wraps the native Tags clone call as a function of a call status, returning the cloned pointer
 * after the status check.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

// Clones the native Tags pointer and checks the resulting call status.
internal class TagsUniffiClonePointerUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `tags`: Tags,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override operator fun invoke(
        status: UniffiRustCallStatusStruct.ByReference
    ): Pointer {
        // The `!!` throws NullPointerException before any native call when the Tags pointer is
        // null.
        val returnValue: Pointer =
            UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_clone_tags`(
                `tags`.`pointer`!!,
                status,
            )
        uniffiCheckCallStatus(errorHandler, status)

        return returnValue
    }
}
