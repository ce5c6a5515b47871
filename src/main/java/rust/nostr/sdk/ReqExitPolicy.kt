/*
 * Picks one of four exit rules for an auto-closing subscription. Event counts are UShort, so at
 * most 65535, and the timed variant takes a kotlin.time.Duration.
 */
package rust.nostr.sdk

import kotlin.time.Duration

/**
 * When an auto-closing subscription closes.
 */
sealed class ReqExitPolicy {
    /**
     * Once the relay sent its stored events (EOSE)
     */
    object ExitOnEose : ReqExitPolicy()

    /**
     * After num events
     */
    data class WaitForEvents(val `num`: UShort) : ReqExitPolicy()

    /**
     * After num events that came after EOSE
     */
    data class WaitForEventsAfterEose(val `num`: UShort) : ReqExitPolicy()

    /**
     * The duration after EOSE
     */
    data class WaitDurationAfterEose(val `duration`: Duration) : ReqExitPolicy()

    companion object
}
