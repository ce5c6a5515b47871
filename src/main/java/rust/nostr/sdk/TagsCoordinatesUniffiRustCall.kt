package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.internal.Lambda

internal class TagsCoordinatesUniffiRustCall(private val errorHandler: rust.nostr.sdk.UniffiRustCallStatusErrorHandler, private val it: Pointer): Lambda<Any>(1), Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override fun invoke(p1: UniffiRustCallStatusStruct.ByReference): Any {
                    val uniffiRustCallStatus = p1
                    // Only the Tags pointer is sent. The result stays a raw FFI value, handed back
                    // once the status check has run.
                    val ffiSuccessReturnedValue = rust.nostr.sdk.UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_coordinates(
                            it, uniffiRustCallStatus,
                        )
                rust.nostr.sdk.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
