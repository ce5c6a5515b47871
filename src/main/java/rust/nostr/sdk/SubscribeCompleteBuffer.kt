/*
 * Fetches the RustBuffer result of a buffer-returning Rust future, writing the call outcome into
 * the given status struct before returning.
 */
package rust.nostr.sdk

internal object SubscribeCompleteBuffer: (Long, UniffiRustCallStatusStruct.ByReference) -> RustBufferStruct.ByValue {
    override operator fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        return UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(
            future, continuation
        )
    }
}
