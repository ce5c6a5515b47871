/*
 * Runs the native filter_hashtags method with the whole string list lowered in one
 * FfiConverterSequenceString call, so the list crosses the boundary as a single argument.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterHashtagsRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val hashtags: List<String>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    /**
     * The list is lowered on each invoke, not at construction, so it is read as it stands when the
     * call runs.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_hashtags(
            pointer,
            FfiConverterSequenceString.lower(hashtags),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
