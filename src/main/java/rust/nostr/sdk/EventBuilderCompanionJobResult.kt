/*
 * Calls the native job-result constructor as a Function1. It lowers the job request event,
 * payload, millisat amount and optional bolt11 string, then returns the pointer after the status
 * check.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

class EventBuilderCompanionJobResult(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val jobRequest: Event,
    private val payload: String,
    private val millisats: ULong,
    private val bolt11: String?,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        // millisats is an unsigned 64-bit value lowered through its own converter. bolt11 uses the
        // optional string converter and may be null.
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_job_result(
            FfiConverterTypeEvent.lower(jobRequest),
            FfiConverterString.lower(payload),
            FfiConverterULong.lower(millisats),
            FfiConverterOptionalString.lower(bolt11),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
