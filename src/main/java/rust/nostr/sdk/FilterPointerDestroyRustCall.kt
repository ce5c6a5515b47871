/*
 * Wraps the native free_filter call for the filter behind pointer, and returns Unit once the
 * status check has run.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterPointerDestroyRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    /**
     * Nothing is lowered here, so pointer goes to the native side exactly as given.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Unit =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_filter(
            pointer,
            status).also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}
