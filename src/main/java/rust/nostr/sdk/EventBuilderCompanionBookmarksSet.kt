/*
 * Calls the native bookmarks-set constructor as a Function1. Unlike the plain bookmarks builder,
 * it lowers a string identifier first and then the Bookmarks value.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

class EventBuilderCompanionBookmarksSet(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val identifier: String,
    private val bookmarks: Bookmarks,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_bookmarks_set(
            FfiConverterString.lower(identifier),
            FfiConverterTypeBookmarks.lower(bookmarks),
            status,
        )
        // The native call has received status by this point, and the check here comes before the
        // pointer is returned.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
