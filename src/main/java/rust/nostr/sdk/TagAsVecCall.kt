/*
 * Runs native tag_as_vec on the object at pointer and returns its raw RustBufferStruct without
 * decoding it.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagAsVecCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tag_as_vec(
                pointer,
                status,
        ).also {
            // The status check follows the native call, so it sees that call's outcome.
            uniffiCheckCallStatus(errorHandler, status)
        }
}
