/*
 * Lowers a Kind and calls the native job request constructor, which fills the caller's status
 * struct; the status is checked before the raw pointer is handed back.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderJobRequestCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val kind: Kind,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_job_request(
            FfiConverterTypeKind.lower(kind),
            status
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
