/*
 * Releases the native resources of the unit-returning future with this handle.
 */
package rust.nostr.sdk

internal object ConnectRelayFree : Function1<Long, Unit> {
    override fun invoke(future: Long) { UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(future) }
}
