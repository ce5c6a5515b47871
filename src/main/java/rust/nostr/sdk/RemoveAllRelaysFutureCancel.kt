package rust.nostr.sdk

/**
 * Turns the void cancel FFI call on a Long future handle into a function object.
 */
internal object RemoveAllRelaysFutureCancel : Function1<Long, Unit> {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_void(future)
    }
}
