/*
 * Returns the finished future's unlifted RustBuffer from UniffiLib, with the outcome written into
 * the passed call-status struct.
 */
package rust.nostr.sdk

/**
 * Complete the future.
 */
internal object SendEventToComplete : Function2<Long, UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation)
}
