/*
 * Calls the native interest_set constructor with a lowered identifier and hashtag string list,
 * passing the caller's status struct. That status is checked through errorHandler only after the
 * call and before the pointer is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class InterestSetCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val identifier: String,
    private val hashtags: List<String>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference,): Pointer? {
        
        
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_interest_set(
                FfiConverterString.lower(identifier),
        FfiConverterSequenceString.lower(hashtags),
        
        status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
    
}
