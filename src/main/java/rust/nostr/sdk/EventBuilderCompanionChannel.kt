/*
 * Calls the native channel constructor as a Function1 with one lowered Metadata argument. It
 * returns the native pointer after checking the status through errorHandler.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

class EventBuilderCompanionChannel(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val metadata: Metadata,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_channel(
            FfiConverterTypeMetadata.lower(metadata),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
