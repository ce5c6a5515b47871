/*
 * Function1 over the call status that lowers json with FfiConverterString and hands it to the
 * native from_json constructor. It checks the status with errorHandler before returning the
 * pointer. The class keeps no copy of the json after lowering, nor of the returned pointer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * Runs the from_json constructor on json and returns the native pointer; the native call fills in
 * the status struct it is given.
 */
internal class RelayInformationDocumentCompanionFromJsonUniffiRustCallWithError(
            private val errorHandler: UniffiRustCallStatusErrorHandler,
            private val json: String
        ) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
            override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Pointer {
                val returnValue = UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_constructor_relayinformationdocument_from_json`(
                    FfiConverterString.lower(json),
                     uniffiRustCallStatus, 
                )
                // Read only after the native call has written the status, and before the pointer
                // is returned.
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                // The pointer refers to a newly constructed native object, and nothing in this
                // class frees it.
                return returnValue
            }
        }
