/*
 * Frees the native RelayInformationDocument behind ptr as a Function1 over the call status. The
 * status is checked with errorHandler after the free. It returns Unit, and ptr must not be used
 * afterwards.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayInformationDocumentUniffiPointerDestroyerDestroyUniffiRustCall(
            private val errorHandler: UniffiRustCallStatusErrorHandler,
            private val ptr: Pointer
        ) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
            /**
             * Calls the native free function on ptr and returns Unit only after the status check.
             */
            override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Unit {
                // Do not pass ptr to any other native call after this one.
                UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_free_relayinformationdocument`(ptr, status)
                uniffiCheckCallStatus(errorHandler, status)
            }
        }
