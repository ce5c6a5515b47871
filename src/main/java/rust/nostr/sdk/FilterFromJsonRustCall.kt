/*
 * Wraps the native from_json constructor. The JSON string is lowered and sent without any filter
 * pointer, and the pointer the call returns comes back after status is checked.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterFromJsonRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val json: String,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    /**
     * invoke does not check the text itself; json is passed on to the native side as given.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_filter_from_json(
            FfiConverterString.lower(json),
            status).also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}
