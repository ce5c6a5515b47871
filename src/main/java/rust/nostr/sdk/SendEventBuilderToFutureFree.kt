/*
 * Turns the rust-buffer free FFI call on a Long future handle into a function object.
 */
package rust.nostr.sdk

internal object SendEventBuilderToFutureFree : Function1<Long, Unit> {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future)
    }
}
