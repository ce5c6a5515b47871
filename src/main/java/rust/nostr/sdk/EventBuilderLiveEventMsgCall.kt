/*
 * Builds a live event chat message through the native constructor: invoke lowers the event id,
 * host key, content and optional relay URL, then passes the status struct last.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderLiveEventMsgCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val liveEventId: String,
    private val liveEventHost: PublicKey,
    private val content: String,
    private val relayUrl: RelayUrl?,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        // The native function takes these arguments by position; relayUrl is nullable and goes
        // through the optional converter, so null is a valid argument.
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_live_event_msg(
            FfiConverterString.lower(liveEventId),
            FfiConverterTypePublicKey.lower(liveEventHost),
            FfiConverterString.lower(content),
            FfiConverterOptionalTypeRelayUrl.lower(relayUrl),
            status
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
