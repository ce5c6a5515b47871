/*
 * Runs the native filter_kind method for a single Kind, lowered by FfiConverterTypeKind when
 * invoke runs, and returns the nullable pointer after the status check.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterKindRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val kind: Kind,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    /**
     * Each invoke makes one native call, and nothing is kept between calls.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_kind(
            pointer,
            FfiConverterTypeKind.lower(kind),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
