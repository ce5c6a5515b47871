/*
 * Hands a Long future handle to the native void-future cancel function.
 */
package rust.nostr.sdk

internal object RelaySubscribeWithIdCancel :
    Function1<Long, Unit> {
    override fun invoke(future: Long) = 
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_void(future)
}
