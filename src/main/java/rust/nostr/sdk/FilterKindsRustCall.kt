/*
 * Runs the native filter_kinds method, lowering the whole Kind list through
 * FfiConverterSequenceTypeKind into one argument alongside the receiver pointer and the caller's
 * status.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterKindsRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val kinds: List<Kind>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_kinds(
            pointer,
            FfiConverterSequenceTypeKind.lower(kinds),
            status,
        )
        // The returned pointer is passed back only once this check has run.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
