/*
 * Frees the native tag at ptr through free_tag, then checks the call status.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagPointerDestroyerDestroyCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    /**
     * Returns Unit, so the status check is the call's only visible outcome.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_tag(ptr, status)
                .also { uniffiCheckCallStatus(errorHandler, status) }
}
