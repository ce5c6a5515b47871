/*
 * Gets a hash for the tag at pointer from native code as a Long, then checks the call status.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagHashCodeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Long> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tag_uniffi_trait_hash(
                pointer,
                status,
        ).also {
            // The check runs after the call, on the status that call filled.
            uniffiCheckCallStatus(errorHandler, status)
        }
}
