/*
 * Asks native code whether the tag at pointer is a reply, and returns the answer as a raw Byte.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagIsReplyCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Byte> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tag_is_reply(
                pointer,
                status,
        ).also {
            // The check follows the call, so it reads that call's status.
            uniffiCheckCallStatus(errorHandler, status)
        }
}
