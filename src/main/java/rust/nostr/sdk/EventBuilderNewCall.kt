/*
 * A one-shot function object that uniffiConstruct runs with a fresh status: it lowers kind and
 * content, calls the native constructor, and has errorHandler inspect the status before the
 * pointer is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * Calls the native EventBuilder constructor with a lowered kind and content.
 */
internal class EventBuilderNewCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val kind: Kind, private val content: String
): Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    /**
     * The check must come after the call, because the call is what fills in the status.
     */
    override operator fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue =
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_new(
                FfiConverterTypeKind.lower(kind), FfiConverterString.lower(content),
                uniffiRustCallStatus)
        // A failed construction throws through errorHandler here, so no pointer is returned.
        uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
        return returnValue
    }
}
