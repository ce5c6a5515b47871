package rust.nostr.sdk

/** PollOption */
data class PollOption(
    /** The value/id that identifies this option */
    var id: String, var text: String
) {
    /**
     * An empty companion object lets callers attach static-style extension functions here.
     */
    companion object
}
