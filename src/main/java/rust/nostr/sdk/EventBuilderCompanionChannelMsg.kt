/*
 * Calls the native channel-message constructor as a Function1. Here the relay URL is required, and
 * the channel id, relay URL and content are lowered in that order.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

class EventBuilderCompanionChannelMsg(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val channelId: EventId,
    private val relayUrl: RelayUrl,
    private val content: String,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_channel_msg(
            FfiConverterTypeEventId.lower(channelId),
            FfiConverterTypeRelayUrl.lower(relayUrl),
            FfiConverterString.lower(content),
            status,
        )
        // The status is checked through errorHandler before the pointer is returned.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
