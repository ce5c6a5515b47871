/*
 * Wraps the native as_json method for one RelayInformationDocument pointer as a Function1 over the
 * call status. The pointer is passed as given, with no clone or call counting here. errorHandler
 * sees the status before anything is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayInformationDocumentAsJsonUniffiRustCallWithError(
            private val errorHandler: UniffiRustCallStatusErrorHandler,
            private val pointer: Pointer
        ) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
            /**
             * Calls as_json on pointer and returns a RustBuffer by value once the status check has
             * run.
             */
            override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
                val returnValue = UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_as_json`(
                    pointer
                    ,
                     uniffiRustCallStatus, 
                )
                // Must come after the native call, since that call is what fills in the status.
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                // The JSON is still inside an encoded RustBuffer; this class does not decode it.
                return returnValue
            }
        }
