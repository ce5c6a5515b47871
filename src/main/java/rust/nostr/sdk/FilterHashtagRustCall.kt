/*
 * Runs the native filter_hashtag method for a single string, lowered by FfiConverterString,
 * against the receiver pointer, and hands back the nullable pointer it returns.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1

internal class FilterHashtagRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val hashtag: String,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filter_hashtag(
            pointer,
            FfiConverterString.lower(hashtag),
            status,
        )
        // The check needs the same status object the native call wrote.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }

}
