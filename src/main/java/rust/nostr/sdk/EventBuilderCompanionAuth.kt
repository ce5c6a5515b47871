/*
 * Calls the native auth event builder constructor as a Function1. It lowers the stored challenge
 * and relay URL and returns the pointer the native side gives back.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

class EventBuilderCompanionAuth(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val challenge: String,
    private val relayUrl: RelayUrl,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_auth(
            FfiConverterString.lower(challenge),
            FfiConverterTypeRelayUrl.lower(relayUrl),
            status,
        )
        // The status is checked through errorHandler before the pointer returns.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
