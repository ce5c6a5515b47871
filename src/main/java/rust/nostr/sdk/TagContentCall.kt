/*
 * Runs native tag_content on the object at pointer and returns the RustBufferStruct it produces
 * without decoding it.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagContentCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tag_content(
                pointer,
                status,
        ).also {
            // Status is checked only once the native call has returned.
            uniffiCheckCallStatus(errorHandler, status)
        }
}
