/*
 * Hands a future handle and a by-reference call-status struct to the rust-buffer complete FFI
 * call, returning the by-value buffer it yields.
 */
package rust.nostr.sdk

internal object SendEventBuilderFutureComplete : Function2<Long, UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue =
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation)
}
