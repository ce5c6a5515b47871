package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsEventIdsUniffiRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val it: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override fun invoke(p1: UniffiRustCallStatusStruct.ByReference): Any {
                    val uniffiRustCallStatus = p1
                    // Takes only the receiver pointer. The native return value is passed back raw,
                    // after the status check has run.
                    val ffiSuccessReturnedValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_event_ids(
                            it, uniffiRustCallStatus,
                        )
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
