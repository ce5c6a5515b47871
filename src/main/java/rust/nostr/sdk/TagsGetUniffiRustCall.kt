package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsGetUniffiRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val it: Pointer, private val index: ULong): Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override fun invoke(p1: UniffiRustCallStatusStruct.ByReference): Any {
                    val uniffiRustCallStatus = p1
                    val ffiSuccessReturnedValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_get(
                            it, FfiConverterULong.lower(index), uniffiRustCallStatus,
                        )
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
