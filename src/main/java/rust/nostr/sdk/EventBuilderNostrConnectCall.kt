/*
 * Builds a Nostr Connect event natively from the sender's Keys, the receiver's public key and a
 * NostrConnectMessage, lowered in that order, with the caller's status struct passed last.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderNostrConnectCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val senderKeys: Keys,
    private val receiverPubkey: PublicKey,
    private val msg: NostrConnectMessage,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        // These three arguments must keep this order because the native function takes them by
        // position.
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_nostr_connect(
            FfiConverterTypeKeys.lower(senderKeys),
            FfiConverterTypePublicKey.lower(receiverPubkey),
            FfiConverterTypeNostrConnectMessage.lower(msg),
            status
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
