/*
 * Wraps the native author call. The PublicKey is lowered and sent with the filter pointer and
 * status, and the returned pointer is handed back after the status check.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterAuthorRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val author: PublicKey,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    /**
     * Lowering happens inside invoke, so each run lowers author again; the nullable result is not
     * wrapped into a Filter here.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_author(
            pointer,
            FfiConverterTypePublicKey.lower(author),
            status).also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}
