package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.internal.Lambda

internal class TagsFindUniffiRustCall(private val errorHandler: rust.nostr.sdk.UniffiRustCallStatusErrorHandler, private val it: Pointer, private val kind: rust.nostr.sdk.TagKind): Lambda<Any>(1), Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override fun invoke(p1: UniffiRustCallStatusStruct.ByReference): Any {
                    val uniffiRustCallStatus = p1
                    val ffiSuccessReturnedValue = rust.nostr.sdk.UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_find(
                            it, rust.nostr.sdk.FfiConverterTypeTagKind.lower(kind), uniffiRustCallStatus,
                        )
                // The status from the find call is checked here with errorHandler before the raw
                // result leaves invoke.
                rust.nostr.sdk.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
