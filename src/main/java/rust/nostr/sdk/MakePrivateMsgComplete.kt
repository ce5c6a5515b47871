/*
 * Completes a native Rust future by its handle and returns its raw result pointer, which may be
 * null; the call writes into the given status.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object MakePrivateMsgComplete : Function2<Long, UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override fun invoke(
        future: Long,
        status: UniffiRustCallStatusStruct.ByReference,
    ): Pointer? =
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(
            future,
            status,
        )
}
