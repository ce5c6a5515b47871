package rust.nostr.sdk

/**
 * Transaction state
 */

enum class TransactionState {

    /**
     * Pending
     */
    PENDING,
    /**
     * Settled
     */
    SETTLED,
    /**
     * Expired
     */
    EXPIRED,
    /**
     * Failed
     */
    FAILED;
    /**
     * The companion is empty so that extension functions can be attached to TransactionState's
     * companion.
     */
    companion object
}
