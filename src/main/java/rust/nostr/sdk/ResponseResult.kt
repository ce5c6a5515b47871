/*
 * Holds the result of one response as exactly one of twelve variants, each wrapping a single
 * payload value whose type matches the request kind, such as a balance, an invoice or a list of
 * transactions. Callers take the result apart by variant to read the payload. Once done with it,
 * they call destroy, which finds the active variant and passes only that payload on to
 * Disposable.destroy.
 */
package rust.nostr.sdk

/**
 * Being sealed, the variant set is closed to this file, which lets destroy branch on every case
 * with no fallback; a new variant needs its own branch there.
 */
public sealed class ResponseResult : Disposable {
    /**
     * Pay invoice response
     */
    public data class PayInvoice(
        val payInvoice: PayInvoiceResponse,
    ) : ResponseResult()
    /**
     * MultiPay invoice response
     */
    public data class MultiPayInvoice(
        val payInvoice: PayInvoiceResponse,
    ) : ResponseResult()
    /**
     * Pay keysend response
     */
    public data class PayKeysend(
        val payKeysend: PayKeysendResponse,
    ) : ResponseResult()
    /**
     * MultiPay keysend response
     */
    public data class MultiPayKeysend(
        val payKeysend: PayKeysendResponse,
    ) : ResponseResult()
    /**
     * Get balance response
     */
    public data class GetBalance(
        val getBalance: GetBalanceResponse,
    ) : ResponseResult()
    /**
     * Get info response
     */
    public data class GetInfo(
        val getInfo: GetInfoResponse,
    ) : ResponseResult()
    /**
     * Make invoice response
     */
    public data class MakeInvoice(
        val makeInvoice: MakeInvoiceResponse,
    ) : ResponseResult()
    /**
     * Lookup invoice response
     */
    public data class LookupInvoice(
        val lookupInvoice: LookupInvoiceResponse,
    ) : ResponseResult()
    /**
     * List transactions response
     */
    public data class ListTransactions(
        val listTransactions: List<LookupInvoiceResponse>,
    ) : ResponseResult()
    /**
     * Make hold invoice response
     */
    public data class MakeHoldInvoice(
        val res: MakeHoldInvoiceResponse,
    ) : ResponseResult()
    /**
     * Cancel hold invoice response
     */
    public data class CancelHoldInvoice(
        val res: CancelHoldInvoiceResponse,
    ) : ResponseResult()
    /**
     * Settle hold invoice response
     */
    public data class SettleHoldInvoice(
        val res: SettleHoldInvoiceResponse,
    ) : ResponseResult()


    /**
     * The wrapper holds nothing besides its one payload, so releasing that payload is all the
     * cleanup it does; call it at most once per value.
     */
    public override fun destroy() {
        /**
         * Each of the twelve variants has exactly one branch. ListTransactions hands over its
         * whole list as one argument, while the hold invoice variants pass their field named res.
         */
        when(this) {
            is PayInvoice -> Disposable.destroy(
                payInvoice
            )
            is MultiPayInvoice -> Disposable.destroy(
                payInvoice
            )
            is PayKeysend -> Disposable.destroy(
                payKeysend
            )
            is MultiPayKeysend -> Disposable.destroy(
                payKeysend
            )
            is GetBalance -> Disposable.destroy(
                getBalance
            )
            is GetInfo -> Disposable.destroy(
                getInfo
            )
            is MakeInvoice -> Disposable.destroy(
                makeInvoice
            )
            is LookupInvoice -> Disposable.destroy(
                lookupInvoice
            )
            is ListTransactions -> Disposable.destroy(
                listTransactions
            )
            is MakeHoldInvoice -> Disposable.destroy(
                res
            )
            is CancelHoldInvoice -> Disposable.destroy(
                res
            )
            is SettleHoldInvoice -> Disposable.destroy(
                res
            )
        }
    }
}
