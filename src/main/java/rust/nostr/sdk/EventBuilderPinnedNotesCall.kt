package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * Lowers a list of EventId values and passes it with the status struct to the native pinned notes
 * constructor, returning the pointer after the status check.
 */
internal class EventBuilderPinnedNotesCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ids: List<EventId>,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        // The whole list is lowered by the sequence converter in a single call.
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_pinned_notes(
            FfiConverterSequenceTypeEventId.lower(ids),
            status
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
