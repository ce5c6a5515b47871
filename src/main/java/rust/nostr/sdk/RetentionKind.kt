/*
 * Kinds are ULong. As data classes they compare by value, so Range(1, 5) equals any other Range(1,
 * 5).
 */
package rust.nostr.sdk

/**
 * A kind in a NIP-11 retention: a single kind, or a range of kinds from start to end.
 */
sealed class RetentionKind {
    data class Single(val single: ULong) : RetentionKind()

    data class Range(val start: ULong, val end: ULong) : RetentionKind()

    companion object
}
