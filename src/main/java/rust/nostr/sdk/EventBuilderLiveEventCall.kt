/*
 * Lowers a LiveEvent, calls the native live event constructor with the caller's status struct, and
 * returns the resulting pointer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderLiveEventCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val liveEvent: LiveEvent,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_live_event(
            FfiConverterTypeLiveEvent.lower(liveEvent),
            status
        )
        // The status filled by the native call is checked here, before the pointer leaves invoke.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
