/*
 * Yields the completed future's RustBuffer still unlifted, with success or error recorded in the
 * passed call-status struct.
 */
package rust.nostr.sdk

/**
 * Complete the future.
 */
internal object SendPrivateMsgToComplete : Function2<Long, UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation)
}
