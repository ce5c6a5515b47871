/*
 * Calls the native blocked-relays constructor as a Function1. The stored relay URL list is lowered
 * as one sequence, the caller's status goes to the native call, and that status is checked before
 * the pointer is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

class EventBuilderCompanionBlockedRelays(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val relays: List<RelayUrl>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_blocked_relays(
            FfiConverterSequenceTypeRelayUrl.lower(relays),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
