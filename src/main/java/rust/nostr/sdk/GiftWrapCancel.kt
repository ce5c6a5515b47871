/*
 * Cancels the native Rust future behind a Long handle through UniffiLib.
 */
package rust.nostr.sdk

internal object GiftWrapCancel : Function1<Long, Unit> {
    override fun invoke(future: Long) =
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future)
}
