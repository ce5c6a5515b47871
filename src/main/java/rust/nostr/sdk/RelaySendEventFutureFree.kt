/*
 * Hands a Long future handle to the native pointer-future free function.
 */
package rust.nostr.sdk

internal object RelaySendEventFutureFree :
    Function1<Long, Unit> {
    override fun invoke(future: Long) = 
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future)
}
