/*
 * Decodes the invoice-lookup RustBuffer into one LookupInvoiceResponse value.
 */
package rust.nostr.sdk

internal object NwcLookupInvoiceLift : Function1<RustBufferStruct.ByValue, LookupInvoiceResponse> {
    override fun invoke(it: RustBufferStruct.ByValue)  = FfiConverterTypeLookupInvoiceResponse.lift(it)
}
