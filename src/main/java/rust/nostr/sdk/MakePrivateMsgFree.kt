/*
 * Frees the native Rust future behind the given Long handle.
 */
package rust.nostr.sdk

internal object MakePrivateMsgFree : Function1<Long, Unit> {
    override fun invoke(future: Long) =
        UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future)
}
