/*
 * A function object that lowers JobFeedbackData and calls the native event builder constructor
 * with the caller's status struct, returning the raw pointer once uniffiCheckCallStatus has
 * checked that status.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderJobFeedbackCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val data: JobFeedbackData,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_job_feedback(
            FfiConverterTypeJobFeedbackData.lower(data),
            status
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
