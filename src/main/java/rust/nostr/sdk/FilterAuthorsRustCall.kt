/*
 * Wraps the native authors call. It sends the filter pointer and the whole authors list, lowered
 * as one sequence, and returns the native pointer once status is checked.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterAuthorsRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val authors: List<PublicKey>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_authors(
            pointer,
            FfiConverterSequenceTypePublicKey.lower(authors),
            status).also {
        // The status check runs before invoke returns, so a failure recorded in status reaches
        // errorHandler before the nullable pointer is handed back.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
