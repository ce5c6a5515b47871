/*
 * Runs the native filter_identifier method, passing the receiver pointer and one identifier string
 * lowered through FfiConverterString, and returns the nullable pointer the native side gives back.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterIdentifierRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val identifier: String,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    /**
     * The status comes from the caller rather than being made here.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_identifier(
            pointer,
            FfiConverterString.lower(identifier),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
