/*
 * Wraps the native equality method of Tags and returns its Byte result once the status is checked.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsEqualsUniffiRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer, private val other: Any): Function1<UniffiRustCallStatusStruct.ByReference, Byte> {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Byte {
                        // other is cast to Tags first, so a value that is not a Tags throws
                        // ClassCastException before any native call.
                        val ffiSuccessReturnedValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_uniffi_trait_eq_eq(
                                pointer, FfiConverterTypeTags.lower(other as Tags), uniffiRustCallStatus,
                            )
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                    return ffiSuccessReturnedValue
    }
}
