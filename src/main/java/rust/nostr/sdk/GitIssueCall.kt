/*
 * Lowers a GitIssue and hands it, with the caller's status struct, to the native git_issue
 * constructor. That status is checked through errorHandler before the resulting pointer is
 * returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class GitIssueCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val issue: GitIssue,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference,): Pointer? {
        
        
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_git_issue(
                FfiConverterTypeGitIssue.lower(issue),
        
        status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
    
}
