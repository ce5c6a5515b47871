/*
 * Calls the native follow_set constructor with a lowered identifier and public-key list. The
 * status struct supplied by the caller receives the outcome and is checked through errorHandler
 * before the pointer is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class FollowSetCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val identifier: String,
    private val publicKeys: List<PublicKey>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference,): Pointer? {
        
        
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_follow_set(
                FfiConverterString.lower(identifier),
        FfiConverterSequenceTypePublicKey.lower(publicKeys),
        
        status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
    
}
