/*
 * Lowers a GitPatch and passes it, with the caller's status struct, to the native git_patch
 * constructor. That status is checked through errorHandler before the resulting pointer is
 * returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class GitPatchCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val patch: GitPatch,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference,): Pointer? {
        
        
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_git_patch(
                FfiConverterTypeGitPatch.lower(patch),
        
        status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
    
}
