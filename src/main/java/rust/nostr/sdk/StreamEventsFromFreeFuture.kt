/*
 * Hands a pointer-returning Rust future handle to the native free function so its native resources
 * are released.
 */
package rust.nostr.sdk

internal object StreamEventsFromFreeFuture: (Long) -> Unit {
    override operator fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(
            future,

        )
    }
}
