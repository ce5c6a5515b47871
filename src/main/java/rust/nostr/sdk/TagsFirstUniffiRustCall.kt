/*
 * Wraps the native first method of Tags as a function of the call status, so it can run wherever a
 * fresh status is supplied. The RustBuffer holding the native result is returned as it is, with no
 * conversion to Tag here.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsFirstUniffiRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
                    // Takes no arguments beyond the receiver pointer. The result is returned raw,
                    // after the status has been checked.
                    val ffiSuccessReturnedValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_first(
                            pointer, uniffiRustCallStatus,
                        )
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
