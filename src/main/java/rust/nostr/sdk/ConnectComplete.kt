/*
 * Finishes the unit-returning native future, writing the call outcome into the given status
 * struct.
 */
package rust.nostr.sdk

internal object ConnectComplete : Function2<Long, UniffiRustCallStatusStruct.ByReference, Unit> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) { UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(future, continuation) }
}
