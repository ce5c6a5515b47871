package rust.nostr.sdk

import kotlin.jvm.internal.Lambda

/**
 * Returns the result buffer. Failures are written into the by-reference status struct instead of
 * being thrown.
 */
internal object SubscribeToCompleteBuffer: Lambda<RustBufferStruct.ByValue>(2), (Long, UniffiRustCallStatusStruct.ByReference) -> RustBufferStruct.ByValue {
    override operator fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        return UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(
            future, continuation
        )
    }
}
