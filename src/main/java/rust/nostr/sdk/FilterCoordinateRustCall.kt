/*
 * Wraps the native coordinate call. It lowers one Coordinate, sends it with the filter pointer,
 * and returns the native pointer after the status check.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterCoordinateRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val coordinate: Coordinate,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? =
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_coordinate(
            pointer,
            FfiConverterTypeCoordinate.lower(coordinate),
            status).also {
        // errorHandler is applied to status only after the native call has written it; the
        // returned pointer is the call's result as is.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
