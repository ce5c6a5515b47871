/*
 * Forwards a Long future handle to the native RustBuffer-future free entry point.
 */
package rust.nostr.sdk

internal object ClientSubscribeWithIdToFree : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future)
    }
}
