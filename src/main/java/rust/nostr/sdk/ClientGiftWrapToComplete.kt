/*
 * Completes a buffer-result Rust future natively and returns its RustBuffer by value, while
 * writing success or error into the call-status struct, which should be checked before the buffer
 * is lifted.
 */
package rust.nostr.sdk

internal object ClientGiftWrapToComplete: (Long, UniffiRustCallStatusStruct.ByReference)->RustBufferStruct.ByValue {
    public override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        return  UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation);}
}
