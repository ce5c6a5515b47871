/*
 * Calls the native award-badge constructor as a Function1. It lowers a badge definition event and
 * a list of awarded public keys, then returns the native pointer once the status check has run.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

class EventBuilderCompanionAwardBadge(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val badgeDefinition: Event,
    private val awardedPublicKeys: List<PublicKey>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        // The whole list of public keys is lowered as one sequence value rather than key by key.
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_award_badge(
            FfiConverterTypeEvent.lower(badgeDefinition),
            FfiConverterSequenceTypePublicKey.lower(awardedPublicKeys),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
