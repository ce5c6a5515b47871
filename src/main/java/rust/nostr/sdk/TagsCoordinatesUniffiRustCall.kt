package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsCoordinatesUniffiRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val it: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override fun invoke(p1: UniffiRustCallStatusStruct.ByReference): Any {
                    val uniffiRustCallStatus = p1
                    // Only the Tags pointer is sent. The result stays a raw FFI value, handed back
                    // once the status check has run.
                    val ffiSuccessReturnedValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_coordinates(
                            it, uniffiRustCallStatus,
                        )
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
