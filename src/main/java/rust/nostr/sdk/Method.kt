/*
 * Lists the wallet request methods by name, covering single and multiple payments, invoice
 * creation and lookup, wallet queries and hold invoice handling.
 */
package rust.nostr.sdk

enum class Method {
    PAY_INVOICE,
    MULTI_PAY_INVOICE,
    PAY_KEYSEND,
    MULTI_PAY_KEYSEND,
    MAKE_INVOICE,
    LOOKUP_INVOICE,
    LIST_TRANSACTIONS,
    GET_BALANCE,
    GET_INFO,
    MAKE_HOLD_INVOICE,
    CANCEL_HOLD_INVOICE,
    SETTLE_HOLD_INVOICE;

    companion object
}
