package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterIsEmptyRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Byte> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Byte {
        // Only the receiver pointer and the status go to native code, and the answer comes back
        // as the raw Byte, unconverted here.
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_is_empty(
            pointer,
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
