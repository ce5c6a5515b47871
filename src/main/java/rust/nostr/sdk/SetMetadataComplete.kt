/*
 * Returns the raw RustBuffer of the completed future, recording its outcome in the supplied
 * call-status struct.
 */
package rust.nostr.sdk

/**
 * Complete the future.
 */
internal object SetMetadataComplete : Function2<Long, UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation)
}
