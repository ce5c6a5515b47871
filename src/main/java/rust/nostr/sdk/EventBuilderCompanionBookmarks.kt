/*
 * Calls the native bookmarks constructor as a Function1. It lowers the stored Bookmarks value and
 * returns the native pointer after errorHandler has checked the status.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

class EventBuilderCompanionBookmarks(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val bookmarks: Bookmarks,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_bookmarks(
            FfiConverterTypeBookmarks.lower(bookmarks),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
