package rust.nostr.sdk

/** Poll Type */
enum class PollType {
    /** Allows a single choice */
    SINGLE_CHOICE,
    /** Allows multiple choices */
    MULTIPLE_CHOICE;

    /**
     * An empty companion object gives PollType a target for companion extension functions.
     */
    companion object
}
