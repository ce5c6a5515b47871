/*
 * Wraps the native get method of Tags. The receiver pointer and the lowered index go to the native
 * side with the status, and the raw RustBuffer returns after the status check; this class does no
 * bounds check on index.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsGetUniffiRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer, private val index: ULong): Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
                    val ffiSuccessReturnedValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_get(
                            pointer, FfiConverterULong.lower(index), uniffiRustCallStatus,
                        )
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
