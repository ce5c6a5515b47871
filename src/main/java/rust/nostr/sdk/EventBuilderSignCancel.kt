/*
 * Asks the native library to cancel the future identified by the given handle.
 */
package rust.nostr.sdk

internal object EventBuilderSignCancel: Function1<Long, Unit> {
    override operator fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future)
    }
}
