/*
 * Lowers one Interests value and passes it, with the caller's status struct, to the native
 * interests constructor. That status is checked through errorHandler before the resulting pointer
 * is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class InterestsCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val list: Interests,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference,): Pointer? {
        
        
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_interests(
                FfiConverterTypeInterests.lower(list),
        
        status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
    
}
