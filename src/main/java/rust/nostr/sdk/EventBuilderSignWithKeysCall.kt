/*
 * Wraps the native sign-with-keys method as a function of the call-status struct. It lowers the
 * keys to their native form and calls with the builder pointer. It then checks the status and
 * returns the resulting native pointer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderSignWithKeysCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer, private val keys: Keys
): Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue =
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventbuilder_sign_with_keys(
                pointer, FfiConverterTypeKeys.lower(keys), uniffiRustCallStatus)
        uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
        return returnValue
    }
}
