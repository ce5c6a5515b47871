package rust.nostr.sdk

import kotlin.jvm.functions.Function1

/**
 * Each transaction is decoded as a LookupInvoiceResponse, the type lookup_invoice returns.
 */
internal object NwcListTransactionsLift : Function1<RustBufferStruct.ByValue, List<rust.nostr.sdk.LookupInvoiceResponse>> {
    override fun invoke(it: RustBufferStruct.ByValue)  = FfiConverterSequenceTypeLookupInvoiceResponse.lift(it)
}
