/*
 * Turns a label namespace and a label into a native event builder: invoke lowers both strings and
 * passes them, with the status struct last, to the native constructor.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderLabelCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val labelNamespace: String,
    private val label: String,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        // The native function takes its arguments by position, so the namespace must come before
        // the label; swapping them would still compile.
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_label(
            FfiConverterString.lower(labelNamespace),
            FfiConverterString.lower(label),
            status
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
