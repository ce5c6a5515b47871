/*
 * Five job-feedback states, declared as plain constants with no fields or behavior.
 */
package rust.nostr.sdk

/**
 * The status of a NIP-90 job in its feedback.
 */
enum class DataVendingMachineStatus {
    PAYMENT_REQUIRED,
    PROCESSING,
    ERROR,
    SUCCESS,
    PARTIAL;

    companion object
}
