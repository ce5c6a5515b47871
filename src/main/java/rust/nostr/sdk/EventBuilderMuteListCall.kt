/*
 * Lowers a MuteList and calls the native mute list constructor, which fills the caller's status
 * struct; the status is checked before the pointer is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderMuteListCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val list: MuteList,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_mute_list(
            FfiConverterTypeMuteList.lower(list),
            status
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
