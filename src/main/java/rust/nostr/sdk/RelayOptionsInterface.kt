/*
 * Builder-style options for one relay connection, where each setter returns a RelayOptions so
 * calls can be chained. Only connectionMode is declared to throw NostrSdkException. maxAvgLatency
 * takes a nullable Duration, while retryInterval requires one.
 */
package rust.nostr.sdk

import kotlin.time.Duration

interface RelayOptionsInterface {
    fun `adjustRetryInterval`(`adjustRetryInterval`: Boolean): RelayOptions

    fun `banRelayOnMismatch`(`enable`: Boolean): RelayOptions

    @Throws(NostrSdkException::class)
    fun `connectionMode`(`mode`: ConnectionMode): RelayOptions

    fun `limits`(`limits`: RelayLimits): RelayOptions

    fun `maxAvgLatency`(`max`: Duration?): RelayOptions

    fun `ping`(`ping`: Boolean): RelayOptions

    fun `read`(`read`: Boolean): RelayOptions

    fun `reconnect`(`reconnect`: Boolean): RelayOptions

    fun `retryInterval`(`interval`: Duration): RelayOptions

    fun `verifySubscriptions`(`enable`: Boolean): RelayOptions

    fun `write`(`write`: Boolean): RelayOptions

    companion object
}
