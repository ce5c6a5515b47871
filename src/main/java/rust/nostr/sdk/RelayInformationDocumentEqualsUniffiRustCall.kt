/*
 * Runs the native equality trait for two RelayInformationDocument objects as a Function1 over the
 * call status. other is cast and lowered with FfiConverterTypeRelayInformationDocument before the
 * native call. The status is checked with errorHandler before the raw native result is returned.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class RelayInformationDocumentEqualsUniffiRustCall(
            private val errorHandler: UniffiRustCallStatusErrorHandler,
            private val pointer: Pointer,
            private val other: Any
        ) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
            /**
             * Compares the document at pointer with other through the native eq trait; if other is
             * not a RelayInformationDocument, the cast throws ClassCastException.
             */
            override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Any? {
                val returnValue = UniffiLib.INSTANCE.`uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_uniffi_trait_eq_eq`(
                    pointer
                    ,
                    FfiConverterTypeRelayInformationDocument.lower(other as RelayInformationDocument)
                    ,
                     uniffiRustCallStatus, 
                )
                // Runs before the native result is returned as Any?.
                uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                // Passed through as is; no conversion to Boolean happens in this class.
                return returnValue
            }
        }
