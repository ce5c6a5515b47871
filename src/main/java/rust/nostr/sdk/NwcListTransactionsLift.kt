/*
 * Decodes the transaction-list RustBuffer into a list of LookupInvoiceResponse values.
 */
package rust.nostr.sdk

internal object NwcListTransactionsLift : Function1<RustBufferStruct.ByValue, List<LookupInvoiceResponse>> {
    override fun invoke(it: RustBufferStruct.ByValue)  = FfiConverterSequenceTypeLookupInvoiceResponse.lift(it)
}
