/*
 * A two-value enum; its empty companion object lets extensions attach to the type.
 */
package rust.nostr.sdk

/**
 * NIP-47 transaction type; the order is the wire order.
 */
enum class TransactionType {
    /**
     * Incoming payment
     */
    INCOMING,
    /**
     * Outgoing payment
     */
    OUTGOING;

    companion object
}
