/*
 * Wraps the native constructor that builds Tags from a list of Tag as a function of the call
 * status, and returns the raw Pointer to the new native object.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsCompanionFromListUniffiRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val list: List<Tag>): Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Pointer {
                    // list is lowered when invoke runs, not when this object is built.
                    val ffiSuccessReturnedValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_tags_from_list(
                            FfiConverterSequenceTypeTag.lower(list), uniffiRustCallStatus,
                        )
                // Must follow the native call, which fills in the status; the raw result is
                // returned without conversion, and only after this check.
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
