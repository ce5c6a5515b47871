/*
 * Setters for the options a Client runs with. Each takes one value and returns a ClientOptions, so
 * settings chain before the result is passed to ClientBuilder.opts.
 */
package rust.nostr.sdk

import kotlin.time.Duration

interface ClientOptionsInterface {
    fun `autoconnect`(`val`: Boolean): ClientOptions

    fun `automaticAuthentication`(`enabled`: Boolean): ClientOptions

    fun `banRelayOnMismatch`(`enable`: Boolean): ClientOptions

    fun `connection`(`connection`: Connection): ClientOptions

    fun `gossip`(`opts`: GossipOptions): ClientOptions

    fun `maxAvgLatency`(`max`: Duration): ClientOptions

    fun `relayLimits`(`limits`: RelayLimits): ClientOptions

    fun `verifySubscriptions`(`enable`: Boolean): ClientOptions

    companion object
}
