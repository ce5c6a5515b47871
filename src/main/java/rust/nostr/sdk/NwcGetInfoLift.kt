package rust.nostr.sdk

import kotlin.jvm.functions.Function1

/**
 * Decodes the completed RustBuffer into a GetInfoResponse for the caller.
 */
internal object NwcGetInfoLift : Function1<RustBufferStruct.ByValue, rust.nostr.sdk.GetInfoResponse> {
    override fun invoke(it: RustBufferStruct.ByValue)  = FfiConverterTypeGetInfoResponse.lift(it)
}
