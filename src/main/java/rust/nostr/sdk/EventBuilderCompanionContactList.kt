/*
 * Calls the native contact-list constructor as a Function1. It lowers the stored contacts as one
 * sequence and returns the native pointer once the status is checked.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

class EventBuilderCompanionContactList(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val contacts: List<Contact>,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_contact_list(
            FfiConverterSequenceTypeContact.lower(contacts),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
