/*
 * Wraps the native description getter for a single RelayInformationDocument pointer as a Function1
 * over the call status. The pointer is used as given, with no cloning or counting. errorHandler
 * checks the status before the buffer leaves invoke.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayInformationDocumentDescriptionUniffiRustCall(
            private val errorHandler: UniffiRustCallStatusErrorHandler,
            private val pointer: Pointer
        ) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
            /**
             * Calls the native description getter on pointer and returns the RustBuffer only after
             * the status check.
             */
            override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
                val returnValue = UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_description`(
                    pointer
                    ,
                     uniffiRustCallStatus, 
                )
                // Must follow the native call, which writes the status being checked here.
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                // Returned as an encoded RustBuffer, with no decoding done in this class.
                return returnValue
            }
        }
