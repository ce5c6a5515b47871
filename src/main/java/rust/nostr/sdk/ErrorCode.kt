/*
 * Eleven constants with no fields; each value is identified only by its name and declaration
 * position, so inserting or reordering constants changes what a position means.
 */
package rust.nostr.sdk

/**
 * NIP-47 error code; the order is the wire order.
 */
enum class ErrorCode {
    /**
     * The client is sending commands too fast
     */
    RATE_LIMITED,
    /**
     * The command is not known or is intentionally not implemented
     */
    NOT_IMPLEMENTED,
    /**
     * The wallet does not have enough funds to cover a fee reserve or the payment amount
     */
    INSUFFICIENT_BALANCE,
    /**
     * The wallet has exceeded its spending quota
     */
    QUOTA_EXCEEDED,
    /**
     * This public key is not allowed to do this operation
     */
    RESTRICTED,
    /**
     * This public key has no wallet connected
     */
    UNAUTHORIZED,
    /**
     * An internal error
     */
    INTERNAL,
    /**
     * The wallet does not support the requested encryption
     */
    UNSUPPORTED_ENCRYPTION,
    /**
     * The payment failed
     */
    PAYMENT_FAILED,
    /**
     * The invoice could not be found
     */
    NOT_FOUND,
    /**
     * Other error
     */
    OTHER;

    /**
     * The empty companion object gives other code a target for extension functions called as
     * ErrorCode.name().
     */
    companion object
}
