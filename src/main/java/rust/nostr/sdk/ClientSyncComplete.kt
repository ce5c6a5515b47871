/*
 * Passes a future handle and a by-reference call-status structure to the native RustBuffer
 * complete call, returning the RustBuffer by value.
 */
package rust.nostr.sdk

internal object ClientSyncComplete : (Long, UniffiRustCallStatusStruct.ByReference) -> RustBufferStruct.ByValue {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        return UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation)
    }
}
