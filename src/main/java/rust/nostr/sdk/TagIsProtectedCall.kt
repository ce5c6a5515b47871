/*
 * Asks native code whether the tag at pointer is protected, and returns the answer as a raw Byte.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagIsProtectedCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Byte> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tag_is_protected(
                pointer,
                status,
        ).also {
            // Status is checked only after the native call returns.
            uniffiCheckCallStatus(errorHandler, status)
        }
}
