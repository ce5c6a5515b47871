/*
 * Wraps the native equality call, which compares the filter behind pointer with other; the raw
 * Byte result is returned after status is checked.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterEqualsRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val other: Any?,
) : Function1<UniffiRustCallStatusStruct.ByReference, Byte> {
    /**
     * other is cast to Filter before lowering, so a null or non-Filter value throws here before
     * any native call is made.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Byte =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_uniffi_trait_eq_eq(
            pointer,
            FfiConverterTypeFilter.lower(other as Filter),
            status).also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}
