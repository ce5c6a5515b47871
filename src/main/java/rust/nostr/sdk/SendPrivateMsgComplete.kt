/*
 * Completes through UniffiLib's rust-buffer complete call, yielding the raw buffer and filling the
 * call-status struct with the outcome.
 */
package rust.nostr.sdk

/**
 * Complete the future.
 */
internal object SendPrivateMsgComplete : Function2<Long, UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation)
}
