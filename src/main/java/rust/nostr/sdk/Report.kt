/*
 * The seven report types a NIP-56 report can carry.
 */
package rust.nostr.sdk

/**
 * NIP-56 report type.
 */
enum class Report {
    NUDITY,
    MALWARE,
    PROFANITY,
    ILLEGAL,
    SPAM,
    IMPERSONATION,
    OTHER;

    companion object
}
