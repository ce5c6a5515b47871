/*
 * Decodes the get-info RustBuffer into a GetInfoResponse value.
 */
package rust.nostr.sdk

internal object NwcGetInfoLift : Function1<RustBufferStruct.ByValue, GetInfoResponse> {
    override fun invoke(it: RustBufferStruct.ByValue)  = FfiConverterTypeGetInfoResponse.lift(it)
}
