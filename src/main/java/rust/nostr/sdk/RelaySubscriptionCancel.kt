/*
 * Passes a Long future handle on to the native rust_buffer cancel function.
 */
package rust.nostr.sdk

internal object RelaySubscriptionCancel :
    Function1<Long, Unit> {
    override fun invoke(future: Long) = 
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future)
}
