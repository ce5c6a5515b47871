package rust.nostr.sdk

/**
 * The buffer is declared non-null, as ClientGiftWrapLift takes it.
 */
internal object ClientGiftWrapComplete: (Long, UniffiRustCallStatusStruct.ByReference)->RustBufferStruct.ByValue {
    public override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        return  UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation);}
}
