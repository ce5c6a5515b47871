package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsExpirationUniffiRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val it: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override fun invoke(p1: UniffiRustCallStatusStruct.ByReference): Any {
                    val uniffiRustCallStatus = p1
                    val ffiSuccessReturnedValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_expiration(
                            it, uniffiRustCallStatus,
                        )
                // The check has to come after the call, because the status holds the outcome only
                // once the native expiration call has written it.
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
