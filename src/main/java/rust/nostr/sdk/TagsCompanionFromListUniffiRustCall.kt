package rust.nostr.sdk

import kotlin.jvm.internal.Lambda

internal class TagsCompanionFromListUniffiRustCall(private val errorHandler: rust.nostr.sdk.UniffiRustCallStatusErrorHandler, private val list: List<rust.nostr.sdk.Tag>): Lambda<Any>(1), Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override fun invoke(p1: UniffiRustCallStatusStruct.ByReference): Any {
                    val uniffiRustCallStatus = p1
                    val ffiSuccessReturnedValue = rust.nostr.sdk.UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_tags_from_list(
                            rust.nostr.sdk.FfiConverterSequenceTypeTag.lower(list), uniffiRustCallStatus,
                        )
                // Must follow the native call, which fills in the status; the raw result is
                // returned without conversion, and only after this check.
                rust.nostr.sdk.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
