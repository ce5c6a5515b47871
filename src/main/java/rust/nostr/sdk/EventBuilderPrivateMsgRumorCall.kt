/*
 * Lowers the receiver's public key and the message text, calls the native private message rumor
 * constructor with the status struct, and returns the raw pointer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderPrivateMsgRumorCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val receiver: PublicKey,
    private val message: String,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_private_msg_rumor(
            FfiConverterTypePublicKey.lower(receiver),
            FfiConverterString.lower(message),
            status
        )
        // Checks the status the native call filled, before the pointer leaves invoke.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
