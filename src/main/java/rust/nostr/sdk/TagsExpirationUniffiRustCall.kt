package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.internal.Lambda

internal class TagsExpirationUniffiRustCall(private val errorHandler: rust.nostr.sdk.UniffiRustCallStatusErrorHandler, private val it: Pointer): Lambda<Any>(1), Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override fun invoke(p1: UniffiRustCallStatusStruct.ByReference): Any {
                    val uniffiRustCallStatus = p1
                    val ffiSuccessReturnedValue = rust.nostr.sdk.UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_expiration(
                            it, uniffiRustCallStatus,
                        )
                // The check has to come after the call, because the status holds the outcome only
                // once the native expiration call has written it.
                rust.nostr.sdk.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
