/*
 * Releases the native u64 future behind the given handle.
 */
package rust.nostr.sdk

internal object NwcGetBalanceFree : Function1<Long, Unit> {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_u64(future)
    }
}
