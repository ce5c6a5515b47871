/*
 * Hands a Long future handle to the native void-future free function.
 */
package rust.nostr.sdk

internal object RelaySubscribeWithIdFree :
    Function1<Long, Unit> {
    override fun invoke(future: Long) = 
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(future)
}
