package rust.nostr.sdk

import kotlin.jvm.functions.Function1

/**
 * Decodes the completed RustBuffer into a single LookupInvoiceResponse for the caller.
 */
internal object NwcLookupInvoiceLift : Function1<RustBufferStruct.ByValue, rust.nostr.sdk.LookupInvoiceResponse> {
    override fun invoke(it: RustBufferStruct.ByValue)  = FfiConverterTypeLookupInvoiceResponse.lift(it)
}
