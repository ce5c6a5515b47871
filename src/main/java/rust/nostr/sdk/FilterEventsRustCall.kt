/*
 * Runs the native filter_events method as a function of a status struct the caller supplies,
 * sending the receiver pointer with the event ids lowered as one sequence.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterEventsRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val ids: List<EventId>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_events(
            pointer,
            FfiConverterSequenceTypeEventId.lower(ids),
            status,
        )
        // The status is checked only after the native call has filled it.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
