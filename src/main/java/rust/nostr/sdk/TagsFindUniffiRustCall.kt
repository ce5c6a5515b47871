/*
 * Wraps the native find method of Tags as a function of the call status. kind is lowered with
 * FfiConverterTypeTagKind when invoke runs, not when the object is built, and the returned
 * RustBuffer is left in native form for the caller to convert.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsFindUniffiRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer, private val kind: TagKind): Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
                    val ffiSuccessReturnedValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_find(
                            pointer, FfiConverterTypeTagKind.lower(kind), uniffiRustCallStatus,
                        )
                // The status from the find call is checked here with errorHandler before the raw
                // result leaves invoke.
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
