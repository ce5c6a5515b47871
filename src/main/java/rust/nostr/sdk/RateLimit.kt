/*
 * Mutable pair of unsigned limits; UInt keeps both from going negative.
 */
package rust.nostr.sdk

/**
 * Limits that a local relay puts on each connection: at most maxReqs open subscriptions, and at
 * most notesPerMinute events published in any minute.
 */
data class RateLimit (
    var `maxReqs`: UInt, 
    var `notesPerMinute`: UInt
) {
    companion object
}
