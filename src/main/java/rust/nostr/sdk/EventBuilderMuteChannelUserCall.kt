/*
 * Lowers a public key and an optional reason, calls the native mute channel user constructor with
 * the status struct, and returns the pointer after checking it.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderMuteChannelUserCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val publicKey: PublicKey,
    private val reason: String?,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        // The reason is nullable; the optional string converter lowers it, so null is passed to
        // the native side as an argument.
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_mute_channel_user(
            FfiConverterTypePublicKey.lower(publicKey),
            FfiConverterOptionalString.lower(reason),
            status
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
