/*
 * Calls the native comment constructor as a Function1. It lowers the content, the target being
 * commented on and an optional root target, then returns the native pointer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

class EventBuilderCompanionComment(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val content: String,
    private val commentTo: CommentTarget,
    private val root: CommentTarget?,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        // commentTo is required, but root goes through the optional converter and so may be null.
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_comment(
            FfiConverterString.lower(content),
            FfiConverterTypeCommentTarget.lower(commentTo),
            FfiConverterOptionalTypeCommentTarget.lower(root),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
