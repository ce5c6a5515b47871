/*
 * Gives a live activity's status: one of three fixed states, each a singleton object, or Custom
 * carrying any other string.
 */
package rust.nostr.sdk

sealed class LiveEventStatus {
    object Planned : LiveEventStatus()

    object Live : LiveEventStatus()

    object Ended : LiveEventStatus()

    data class Custom(val custom: String) : LiveEventStatus()

    companion object
}
