/*
 * Runs the native relay send_msg method on the held pointer, with the ClientMessage first lowered
 * through FfiConverterTypeClientMessage, then checks the status.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelaySendMsgUniffiRustCallWithError(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val msg: ClientMessage,
) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_send_msg(
            pointer,
            FfiConverterTypeClientMessage.lower(msg),
            status,
        )
        // The native call yields no value, so Unit is returned once the status check returns
        // normally.
        val returnValue = Unit
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
