/*
 * Calls the native channel-metadata constructor as a Function1. It lowers a channel event id, the
 * metadata and an optional relay URL, and returns the pointer after the status check.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

class EventBuilderCompanionChannelMetadata(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val channelId: EventId,
    private val metadata: Metadata,
    private val relayUrl: RelayUrl?,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        // relayUrl goes through the optional converter, which accepts null.
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_channel_metadata(
            FfiConverterTypeEventId.lower(channelId),
            FfiConverterTypeMetadata.lower(metadata),
            FfiConverterOptionalTypeRelayUrl.lower(relayUrl),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
