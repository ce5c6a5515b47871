/*
 * Sends a list of client messages to a relay in one native batch call, writing the outcome into
 * the given status struct.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayBatchMsgRustCallWithError(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
    private val msgs: List<ClientMessage>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_batch_msg(
                ptr,
                FfiConverterSequenceTypeClientMessage.lower(msgs),
                status
        )
        // The check runs only after the native call has written its outcome into status.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
