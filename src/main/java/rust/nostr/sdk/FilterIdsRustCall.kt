/*
 * Runs the native filter_ids method with the receiver pointer and the ids lowered by
 * FfiConverterSequenceTypeEventId, in the same shape as the events call but with a different
 * native function.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterIdsRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val ids: List<EventId>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_ids(
            pointer,
            FfiConverterSequenceTypeEventId.lower(ids),
            status,
        )
        // This runs after the call, since the native side writes the status.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
