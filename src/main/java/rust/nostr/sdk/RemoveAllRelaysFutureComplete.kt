package rust.nostr.sdk

/**
 * Passes a future handle and a by-reference call-status struct to the void complete FFI call,
 * which yields no value to lift.
 */
internal object RemoveAllRelaysFutureComplete : Function2<Long, UniffiRustCallStatusStruct.ByReference, Unit> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(future, continuation)
    }
}
