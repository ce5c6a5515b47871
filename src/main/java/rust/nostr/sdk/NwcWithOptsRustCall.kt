/*
 * Both uri and opts are lowered to their FFI forms and passed with the status struct to the native
 * constructor, and the resulting pointer is returned only after the status check.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

// Creates the native Nwc handle with custom options, then checks the call status.
internal class NwcWithOptsRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, private val uri: NostrWalletConnectUri, private val opts: NostrWalletConnectOptions
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
   override operator fun invoke(it: UniffiRustCallStatusStruct.ByReference): Pointer {
                val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nwc_with_opts(
                    FfiConverterTypeNostrWalletConnectURI.lower(uri),
                    FfiConverterTypeNostrWalletConnectOptions.lower(opts),
                    it
                )
                // This check comes before the return, so the status is examined before the caller
                // gets the pointer.
                uniffiCheckCallStatus(errorHandler, it)
                return returnValue
    }
}
