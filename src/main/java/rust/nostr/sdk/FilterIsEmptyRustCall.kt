package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterIsEmptyRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // Only the receiver pointer and the status go to native code, and the answer comes back
        // boxed as Any?, unconverted here.
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_is_empty(
            pointer,
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
