/*
 * Wraps the native event_ids method of Tags as a function of the call status. The RustBuffer it
 * returns holds the result still in native form, and no list of EventId is built here.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagsEventIdsUniffiRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
                    // Takes only the receiver pointer. The native return value is passed back raw,
                    // after the status check has run.
                    val ffiSuccessReturnedValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_event_ids(
                            pointer, uniffiRustCallStatus,
                        )
                // A failed call reaches errorHandler at this point.
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return ffiSuccessReturnedValue
    }
}
