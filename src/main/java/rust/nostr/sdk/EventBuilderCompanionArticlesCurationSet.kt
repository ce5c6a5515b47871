/*
 * Calls the native articles-curation-set constructor as a Function1. invoke lowers the stored
 * identifier and list, passes the caller's status along, and returns the native pointer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

class EventBuilderCompanionArticlesCurationSet(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val identifier: String,
    private val list: ArticlesCuration,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_articles_curation_set(
            FfiConverterString.lower(identifier),
            FfiConverterTypeArticlesCuration.lower(list),
            status,
        )
        // The status is checked through errorHandler before the pointer is returned, so a failed
        // call never hands back a pointer unchecked.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
