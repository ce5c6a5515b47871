/*
 * Wraps the native from_record constructor. It lowers a FilterRecord and returns the native
 * pointer after the status check, and needs no existing filter pointer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterFromRecordRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val record: FilterRecord,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_filter_from_record(
            FfiConverterTypeFilterRecord.lower(record),
            status).also {
        // The check comes after the call has written status, so errorHandler sees this call's
        // result.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
