/*
 * Runs the native filter_match_event method on one Event, lowered by FfiConverterTypeEvent, and
 * returns the native Byte as it is, unconverted here.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterMatchEventRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val event: Event,
) : Function1<UniffiRustCallStatusStruct.ByReference, Byte> {
    /**
     * Unlike the pointer-returning calls in this package, the result here is a Byte rather than a
     * Pointer?.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Byte {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_match_event(
            pointer,
            FfiConverterTypeEvent.lower(event),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
