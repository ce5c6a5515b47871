package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterHashCodeRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Long> {
    /**
     * Only the receiver pointer and the status go to native code, and the hash comes back as the
     * raw Long.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Long {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_uniffi_trait_hash(
            pointer,
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
