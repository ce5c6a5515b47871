/*
 * Wraps the native custom_tag call. It lowers a single-letter tag and one content string, passes
 * both after the filter pointer in that order, and returns the native pointer once status is
 * checked.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterCustomTagRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val tag: SingleLetterTag,
    private val content: String,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    /**
     * Arguments are lowered in call order, tag before content, each time invoke runs.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_custom_tag(
            pointer,
            FfiConverterTypeSingleLetterTag.lower(tag),
            FfiConverterString.lower(content),
            status).also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}
