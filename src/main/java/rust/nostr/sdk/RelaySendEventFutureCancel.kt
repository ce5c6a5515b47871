/*
 * Hands a Long future handle to the native pointer-future cancel function.
 */
package rust.nostr.sdk

internal object RelaySendEventFutureCancel :
    Function1<Long, Unit> {
    override fun invoke(future: Long) = 
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future)
}
