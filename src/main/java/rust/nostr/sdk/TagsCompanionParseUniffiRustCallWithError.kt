/*
 * Wraps the native parse constructor of Tags as a function of the call status. The nested string
 * lists are lowered inside invoke, and the returned Pointer refers to the new native object.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsCompanionParseUniffiRustCallWithError(private val errorHandler: UniffiRustCallStatusErrorHandler, private val tags: List<List<String>>): Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Pointer {
                val ffiSuccessReturnedValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_tags_parse(
                        FfiConverterSequenceSequenceString.lower(tags), uniffiRustCallStatus,
                    )
            // Runs only after the parse call has written the status, so errorHandler sees the
            // outcome before the raw value reaches the caller.
            uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            return ffiSuccessReturnedValue
    }
}
