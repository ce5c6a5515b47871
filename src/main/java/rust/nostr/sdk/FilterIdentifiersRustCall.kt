/*
 * Runs the native filter_identifiers method with the identifier list lowered as one string
 * sequence, then checks the filled status with errorHandler before returning the pointer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterIdentifiersRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val identifiers: List<String>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    /**
     * Lowering happens here, not in the constructor.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_identifiers(
            pointer,
            FfiConverterSequenceString.lower(identifiers),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
