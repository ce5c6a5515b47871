/*
 * Finishes a native pointer future by its Long handle, writing the outcome into the status struct
 * and returning the nullable Pointer it yields.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object RelaySendEventFutureComplete :
    Function2< Long, UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatusStruct.ByReference) = 
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation)
}
