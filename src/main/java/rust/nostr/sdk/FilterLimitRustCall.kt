/*
 * Runs the native filter_limit method with the ULong limit lowered by FfiConverterULong, so the
 * unsigned value is converted only at the call, not stored in converted form.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterLimitRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val limit: ULong,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_limit(
            pointer,
            FfiConverterULong.lower(limit),
            status,
        )
        // The status check comes before the return.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
