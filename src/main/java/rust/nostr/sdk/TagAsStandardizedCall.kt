/*
 * Runs native tag_as_standardized on the object at pointer and returns the raw RustBufferStruct
 * without converting it.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagAsStandardizedCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tag_as_standardized(
                pointer,
                status,
        ).also {
            // The check runs after the call fills status, and also passes the buffer through
            // unchanged.
            uniffiCheckCallStatus(errorHandler, status)
        }
}
