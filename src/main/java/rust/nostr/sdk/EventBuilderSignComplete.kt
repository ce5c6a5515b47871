/*
 * Fetches a native future's pointer result by its handle and passes the status struct for the
 * native side to fill.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object EventBuilderSignComplete:
    Function2<Long, UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(
        future: Long,
        continuation: UniffiRustCallStatusStruct.ByReference,
    ) = UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation)

}
