/*
 * Calls the native communities constructor as a Function1. The stored list of coordinates is
 * lowered as one sequence, and the pointer is returned after errorHandler checks the status.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

class EventBuilderCompanionCommunities(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val communities: List<Coordinate>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_communities(
            FfiConverterSequenceTypeCoordinate.lower(communities),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
