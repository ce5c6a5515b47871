package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.internal.Lambda

internal class TagsFilterUniffiRustCall(private val errorHandler: rust.nostr.sdk.UniffiRustCallStatusErrorHandler, private val it: Pointer, private val kind: rust.nostr.sdk.TagKind): Lambda<Any>(1), Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override fun invoke(p1: UniffiRustCallStatusStruct.ByReference): Any {
                        val uniffiRustCallStatus = p1
                        val ffiSuccessReturnedValue = rust.nostr.sdk.UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_filter(
                                it, rust.nostr.sdk.FfiConverterTypeTagKind.lower(kind), uniffiRustCallStatus,
                            )
                    rust.nostr.sdk.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                    return ffiSuccessReturnedValue
    }
}
