/*
 * Mutable fee record whose period and kinds may be null; its empty companion can take extension
 * functions.
 */
package rust.nostr.sdk

/**
 * Fee schedule.
 */
data class FeeSchedule(
    var amount: Int,
    var unit: String,
    var period: Int?,
    var kinds: List<String>?
) {
    companion object
}
