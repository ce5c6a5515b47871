/*
 * Calls the native emoji_set constructor with a lowered identifier and emoji list, passing in the
 * caller's status struct. That status is then checked through errorHandler before the native
 * pointer is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EmojiSetCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val identifier: String,
    private val emojis: List<EmojiInfo>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference,): Pointer? {
        
        
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_emoji_set(
                FfiConverterString.lower(identifier),
        FfiConverterSequenceTypeEmojiInfo.lower(emojis),
        
        status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
    
}
