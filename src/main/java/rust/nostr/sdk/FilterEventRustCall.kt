/*
 * Wraps the native event call. It lowers one EventId, sends it with the filter pointer, and passes
 * back the nullable pointer after the status check.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterEventRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val eventId: EventId,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_event(
            pointer,
            FfiConverterTypeEventId.lower(eventId),
            status).also {
        // Status is read only once the native call has written it, and the pointer is returned
        // unchanged.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
