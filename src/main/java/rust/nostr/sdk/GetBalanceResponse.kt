/*
 * Wraps the single number a balance request returns, as a ULong.
 */
package rust.nostr.sdk

/**
 * NIP-47 `get_balance` response.
 */
data class GetBalanceResponse(
    /**
     * Balance, in millisatoshis
     */
    var balance: ULong
) {
    companion object
}
