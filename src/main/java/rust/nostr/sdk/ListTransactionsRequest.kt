/*
 * Every field is nullable and has no default, so the caller passes null for each filter it leaves
 * unset.
 */
package rust.nostr.sdk

/**
 * NIP-47 `list_transactions` request; every filter is optional.
 */
data class ListTransactionsRequest(
    var from: Timestamp?,
    var until: Timestamp?,
    var limit: ULong?,
    var offset: ULong?,
    var unpaid: Boolean?,
    var transactionType: TransactionType?
) {
    companion object
}
