/*
 * Wraps the native as_record call on the filter behind pointer as a function of a call-status
 * struct, and returns the raw buffer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterAsRecordRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_as_record(
            pointer,
            status).also {
        // Runs only once the native call has written status, so errorHandler sees this call's
        // outcome; the buffer passes through also untouched and is not lifted here.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
