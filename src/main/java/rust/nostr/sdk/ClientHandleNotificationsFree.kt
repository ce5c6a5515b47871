/*
 * Releases the native handle of a unit-result Rust future through the void free routine.
 */
package rust.nostr.sdk

internal object ClientHandleNotificationsFree: (Long)->Unit {
    public override fun invoke(future: Long) {
        return  UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(future);}
}
