package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * The pointer is passed to Rust as is, with no null check here.
 */
class RelayUrlRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val `pointer`: Pointer?): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_url(`pointer`, status).also {
        // Checked before returning, so a Rust error throws instead of yielding the pointer.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
