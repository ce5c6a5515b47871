/*
 * Every field is nullable, so kinds, time and count may each be absent.
 */
package rust.nostr.sdk

/**
 * How long (seconds) or how many events of the given kinds a relay keeps (NIP-11); no kinds means all.
 */
data class Retention(
    var kinds: List<RetentionKind>?,
    var time: ULong?,
    var count: ULong?
) {
    companion object
}
