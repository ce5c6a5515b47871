/*
 * Runs the native filter_id method for one EventId, lowered by FfiConverterTypeEventId at call
 * time, on the filter the receiver pointer refers to.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterIdRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val id: EventId,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_id(
            pointer,
            FfiConverterTypeEventId.lower(id),
            status,
        )
        // The result is returned only after the status check runs.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
