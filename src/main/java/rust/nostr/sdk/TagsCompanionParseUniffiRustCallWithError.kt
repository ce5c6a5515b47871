package rust.nostr.sdk

import kotlin.jvm.internal.Lambda

internal class TagsCompanionParseUniffiRustCallWithError(private val errorHandler: rust.nostr.sdk.UniffiRustCallStatusErrorHandler, private val tags: List<List<kotlin.String>>): Lambda<Any>(1), Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override fun invoke(p1: UniffiRustCallStatusStruct.ByReference): Any {
                val uniffiRustCallStatus = p1
                val ffiSuccessReturnedValue = rust.nostr.sdk.UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_tags_parse(
                        rust.nostr.sdk.FfiConverterSequenceSequenceString.lower(tags), uniffiRustCallStatus,
                    )
            // Runs only after the parse call has written the status, so errorHandler sees the
            // outcome before the raw value reaches the caller.
            rust.nostr.sdk.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            return ffiSuccessReturnedValue
    }
}
