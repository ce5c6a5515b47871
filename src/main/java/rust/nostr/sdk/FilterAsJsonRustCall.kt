package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterAsJsonRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    /**
     * The result is returned without lifting; status is checked only after the call has
     * filled it.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_as_json(
            pointer,
            status).also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}
