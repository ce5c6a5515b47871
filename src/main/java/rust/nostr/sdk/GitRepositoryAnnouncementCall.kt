/*
 * Lowers the `data` announcement and calls the native git_repository_announcement constructor with
 * it and the caller's status struct. That status is then checked through errorHandler before the
 * native pointer is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class GitRepositoryAnnouncementCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `data`: GitRepositoryAnnouncement,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference,): Pointer? {
        
        
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_git_repository_announcement(
                FfiConverterTypeGitRepositoryAnnouncement.lower(`data`),
        
        status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
    
}
