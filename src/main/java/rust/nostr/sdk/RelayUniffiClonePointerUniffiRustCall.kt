package rust.nostr.sdk

public class RelayUniffiClonePointerUniffiRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val relay: Relay
) : (UniffiRustCallStatusStruct.ByReference) -> kotlin.Any? {
    /**
     * Throws NullPointerException if the relay's pointer is null, before any native call.
     */
    override fun invoke(_status: UniffiRustCallStatusStruct.ByReference): kotlin.Any? {
        val apiMethodResult = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_relay(
            relay.pointer!!,
            _status,
        )
        // A failed status raises here, so no cloned pointer is returned on error.
        uniffiCheckCallStatus(errorHandler, _status)
        return apiMethodResult
    }
}
