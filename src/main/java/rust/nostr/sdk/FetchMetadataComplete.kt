/*
 * Completes a RustBuffer-result native future and returns the buffer by value. Errors are reported
 * through the status struct that is passed by reference.
 */
package rust.nostr.sdk

internal object FetchMetadataComplete : (Long, UniffiRustCallStatusStruct.ByReference) -> RustBufferStruct.ByValue {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        return UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation)
    }
}
