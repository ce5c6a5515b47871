/*
 * Wraps the native contact getter for one RelayInformationDocument pointer as a Function1 over the
 * call status. pointer goes to the native method as given, with no clone or call counting.
 * errorHandler sees the status before anything is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayInformationDocumentContactUniffiRustCall(
            private val errorHandler: UniffiRustCallStatusErrorHandler,
            private val pointer: Pointer
        ) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
            /**
             * Calls the native contact getter on pointer; the RustBuffer result is only returned
             * after the status check.
             */
            override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
                val returnValue = UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_contact`(
                    pointer
                    ,
                     uniffiRustCallStatus, 
                )
                // Must follow the native call, which writes the status being checked here.
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                // Still encoded, since no decoding into a Kotlin value happens in this class.
                return returnValue
            }
        }
