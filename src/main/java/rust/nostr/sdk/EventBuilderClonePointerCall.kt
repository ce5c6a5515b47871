/*
 * Wraps the native clone call for an event builder as a function of the call-status struct: it
 * runs the call, checks the status, and then returns the native pointer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderClonePointerCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val eventBuilder: EventBuilder
): Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue =
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_eventbuilder(
            eventBuilder.pointer!!,
            uniffiRustCallStatus)
        uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
        return returnValue
    }
}
