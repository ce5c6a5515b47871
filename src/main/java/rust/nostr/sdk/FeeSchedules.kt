/*
 * A mutable data class of three independent fee lists, any of which may be empty.
 */
package rust.nostr.sdk

/**
 * The fees of a relay (NIP-11): to be admitted, to subscribe, to publish.
 */
data class FeeSchedules(
    var admission: List<FeeSchedule>,
    var subscription: List<FeeSchedule>,
    var publication: List<FeeSchedule>
) {
    companion object
}
