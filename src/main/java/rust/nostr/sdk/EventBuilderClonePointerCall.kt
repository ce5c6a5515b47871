package rust.nostr.sdk

internal class EventBuilderClonePointerCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val eventBuilder: EventBuilder
): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override operator fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue =
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_eventbuilder(
            eventBuilder.pointer!!,
            uniffiRustCallStatus)
        uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
        return returnValue
    }
}
