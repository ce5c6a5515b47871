/*
 * Calls the native hide_channel_msg constructor with a lowered message id and a reason that may be
 * null, which is lowered through the optional-string converter. The caller's status is then
 * checked through errorHandler before the pointer is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class HideChannelMsgCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val messageId: EventId,
    private val reason: String?,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference,): Pointer? {
        
        
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_hide_channel_msg(
                FfiConverterTypeEventId.lower(messageId),
        FfiConverterOptionalString.lower(reason),
        
        status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
    
}
