/*
 * Wraps the native coordinates method of Tags as a function of the call status, so whatever runs
 * native calls can supply a fresh status. It returns the RustBuffer the native side wrote, and no
 * List of Coordinate is built here.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsCoordinatesUniffiRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
                    // Only the Tags pointer is sent. The result stays a raw FFI value, handed back
                    // once the status check has run.
                    val ffiSuccessReturnedValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_coordinates(
                            pointer, uniffiRustCallStatus,
                        )
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
