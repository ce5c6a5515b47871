/*
 * Completes a pointer-result Rust future natively and returns a JNA Pointer that may be null,
 * while writing success or error into the call-status struct.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object ClientRelayComplete: (Long, UniffiRustCallStatusStruct.ByReference)->Pointer? {
    public override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): Pointer? {
        return  UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation);}
}
