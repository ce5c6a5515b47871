package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class TagsUniffiPointerDestroyerDestroyUniffiRustCall(private val errorHandler: rust.nostr.sdk.UniffiRustCallStatusErrorHandler, private val ptr: Pointer): Lambda<Any>(1), Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override fun invoke(p1: UniffiRustCallStatusStruct.ByReference): Any {
                    val uniffiRustCallStatus = p1
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_tags(ptr, uniffiRustCallStatus)
                rust.nostr.sdk.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
                // The free call returns nothing, so Unit is returned; the status is still checked
                // before this function returns.
                return Unit
    }
}
