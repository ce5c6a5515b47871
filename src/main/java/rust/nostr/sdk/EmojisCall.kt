/*
 * Lowers one Emojis value and calls the native emojis constructor with it and the caller's status
 * struct. The status is checked through errorHandler before the pointer the call produced is
 * returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EmojisCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val list: Emojis,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference,): Pointer? {
        
        
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_emojis(
                FfiConverterTypeEmojis.lower(list),
        
        status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
    
}
