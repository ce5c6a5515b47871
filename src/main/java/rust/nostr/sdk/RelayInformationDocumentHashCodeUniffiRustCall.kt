/*
 * Wraps the native hash trait for one RelayInformationDocument pointer as a Function1 over the
 * call status. pointer is used as given, and no conversion of the result happens here.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayInformationDocumentHashCodeUniffiRustCall(
            private val errorHandler: UniffiRustCallStatusErrorHandler,
            private val pointer: Pointer
        ) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
            /**
             * Calls the native hash trait for pointer; the result is returned untyped as Any? only
             * after the status check.
             */
            override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Any? {
                val returnValue = UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_uniffi_trait_hash`(
                    pointer
                    ,
                     uniffiRustCallStatus, 
                )
                // Runs only after the native call has written the status, so errorHandler judges
                // this call's outcome before the hash is returned.
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                return returnValue
            }
        }
