/*
 * Describes a live activity: only id is required, and every other field defaults to null or an
 * empty list. status, host and the three people lists carry the activity's state and its people.
 */
package rust.nostr.sdk

/**
 * A NIP-53 live activity.
 */
data class LiveEvent(
    var id: String,
    var title: String? = null,
    var summary: String? = null,
    var image: Image? = null,
    var hashtags: List<String> = emptyList(),
    var streaming: String? = null,
    var recording: String? = null,
    var start: Timestamp? = null,
    var ends: Timestamp? = null,
    var status: LiveEventStatus? = null,
    var currentParticipants: ULong? = null,
    var totalParticipants: ULong? = null,
    var relays: List<RelayUrl> = emptyList(),
    var host: LiveEventHost? = null,
    var speakers: List<Person> = emptyList(),
    var participants: List<Person> = emptyList()
) : Disposable {
    /**
     * Passes start, ends, relays, host, speakers and participants to Disposable.destroy, including
     * fields that are still null.
     */
    override fun destroy() {
        Disposable.destroy(start, ends, relays, host, speakers, participants)
    }

    companion object
}
