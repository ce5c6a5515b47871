/*
 * Asks native code whether the tag at pointer equals other, and returns the answer as a raw Byte.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagEqualsCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val other: Any?,
) : Function1<UniffiRustCallStatusStruct.ByReference, Byte> {
    /**
     * A null or non-Tag other throws at the cast, before the native call runs.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tag_uniffi_trait_eq_eq(
                pointer,
                FfiConverterTypeTag.lower(other as Tag),
                status,
        ).also {
            uniffiCheckCallStatus(errorHandler, status)
        }
}
