/*
 * Cancels a unit-result Rust future by passing its handle to the native void cancel routine.
 */
package rust.nostr.sdk

internal object ClientHandleNotificationsCancel: (Long)->Unit {
    public override fun invoke(future: Long) {
        return  UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_void(future);}
}
