/*
 * Frees the native future identified by the given handle through the native library.
 */
package rust.nostr.sdk

internal object EventBuilderSignFree: Function1<Long, Unit> {
    override operator fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future)
    }
}
