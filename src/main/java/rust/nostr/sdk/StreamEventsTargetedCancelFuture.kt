/*
 * Sends the native cancel call for the pointer-returning future handle behind the targeted event
 * stream.
 */
package rust.nostr.sdk

internal object StreamEventsTargetedCancelFuture: (Long) -> Unit {
    override operator fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(
            future,

        )
    }
}
