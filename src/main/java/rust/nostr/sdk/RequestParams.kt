/*
 * Holds the parameters of one NIP-47 wallet method as one variant. Each data class wraps that
 * method's request record and compares by it, while GetBalance and GetInfo are objects because
 * those methods take no parameters.
 */
package rust.nostr.sdk

/**
 * The params of a NIP-47 request, one variant per method.
 */
sealed class RequestParams {
    data class PayInvoice(val payInvoice: PayInvoiceRequest) : RequestParams()

    data class MultiPayInvoice(val multiPayInvoice: MultiPayInvoiceRequest) : RequestParams()

    data class PayKeysend(val payKeysend: PayKeysendRequest) : RequestParams()

    data class MultiPayKeysend(val multiPayKeysend: MultiPayKeysendRequest) : RequestParams()

    data class MakeInvoice(val makeInvoice: MakeInvoiceRequest) : RequestParams()

    data class LookupInvoice(val lookupInvoice: LookupInvoiceRequest) : RequestParams()

    data class ListTransactions(val listTransactions: ListTransactionsRequest) : RequestParams()

    object GetBalance : RequestParams()

    object GetInfo : RequestParams()

    /**
     * The three hold-invoice variants name their wrapped request req.
     */
    data class MakeHoldInvoice(val req: MakeHoldInvoiceRequest) : RequestParams()

    data class CancelHoldInvoice(val req: CancelHoldInvoiceRequest) : RequestParams()

    data class SettleHoldInvoice(val req: SettleHoldInvoiceRequest) : RequestParams()

    companion object
}
