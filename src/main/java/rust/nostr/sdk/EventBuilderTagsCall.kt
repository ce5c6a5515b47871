/*
 * Wraps the native tags method for an event builder. It lowers the Kotlin tag list to its native
 * sequence form and calls with the builder pointer and status struct. It then checks that status
 * and returns the produced pointer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderTagsCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer, private val tags: List<Tag>
): Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Pointer? {
        val returnValue =
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventbuilder_tags(
                pointer,
                FfiConverterSequenceTypeTag.lower(tags),
                uniffiRustCallStatus)
        uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
        return returnValue
    }
}
