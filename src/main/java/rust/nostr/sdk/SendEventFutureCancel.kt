/*
 * Turns the rust-buffer cancel FFI call on a Long future handle into a function object.
 */
package rust.nostr.sdk

internal object SendEventFutureCancel : Function1<Long, Unit> {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future)
    }
}
