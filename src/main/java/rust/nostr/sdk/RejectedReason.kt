/*
 * Closed set of reasons, so a when over it can be exhaustive; ordinals follow the declaration
 * order.
 */
package rust.nostr.sdk

/**
 * Why a database did not save an event.
 */
enum class RejectedReason {
    /**
     * Ephemeral events are not stored
     */
    EPHEMERAL,
    /**
     * The event is already stored
     */
    DUPLICATE,
    /**
     * A deletion request of its author names the event
     */
    DELETED,
    /**
     * A newer version of the replaceable or addressable event is stored
     */
    REPLACED;

    companion object
}
