/*
 * Wraps the native custom_tags call. One single-letter tag and a list of content strings are
 * lowered and sent with the filter pointer, and the nullable pointer returns after the status
 * check.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterCustomTagsRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val tag: SingleLetterTag,
    private val contents: List<String>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    /**
     * Unlike FilterCustomTagRustCall, contents travel as one lowered string sequence, so every
     * value is sent under the single tag.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_custom_tags(
            pointer,
            FfiConverterTypeSingleLetterTag.lower(tag),
            FfiConverterSequenceString.lower(contents),
            status).also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}
