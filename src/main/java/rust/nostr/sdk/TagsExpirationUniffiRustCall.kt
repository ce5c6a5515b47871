/*
 * Wraps the native expiration method of Tags as a function of the call status, passing only the
 * receiver pointer. The RustBuffer it returns is unconverted, so reading the optional Timestamp
 * out of it is left to the code that runs this call.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsExpirationUniffiRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
                    val ffiSuccessReturnedValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_expiration(
                            pointer, uniffiRustCallStatus,
                        )
                // The check has to come after the call, because the status holds the outcome only
                // once the native expiration call has written it.
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
