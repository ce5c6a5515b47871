/*
 * Wraps the native coordinates call. The list is lowered as one sequence and passed with the
 * filter pointer, and the nullable pointer comes back after status is checked.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterCoordinatesRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val coordinates: List<Coordinate>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    /**
     * An empty list is still lowered and sent, because invoke makes no check of its own on the
     * list.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_coordinates(
            pointer,
            FfiConverterSequenceTypeCoordinate.lower(coordinates),
            status).also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}
