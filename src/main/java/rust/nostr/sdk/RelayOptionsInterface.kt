package rust.nostr.sdk

import kotlin.time.Duration

interface RelayOptionsInterface {
    fun `adjustRetryInterval`(`adjustRetryInterval`: kotlin.Boolean): RelayOptions

    fun `banRelayOnMismatch`(`enable`: kotlin.Boolean): RelayOptions

    @Throws(NostrSdkException::class)
    fun `connectionMode`(`mode`: ConnectionMode): RelayOptions

    fun `limits`(`limits`: RelayLimits): RelayOptions

    fun `maxAvgLatency`(`max`: Duration?): RelayOptions

    fun `ping`(`ping`: kotlin.Boolean): RelayOptions

    fun `read`(`read`: kotlin.Boolean): RelayOptions

    fun `reconnect`(`reconnect`: kotlin.Boolean): RelayOptions

    fun `retryInterval`(`interval`: Duration): RelayOptions

    fun `verifySubscriptions`(`enable`: kotlin.Boolean): RelayOptions

    fun `write`(`write`: kotlin.Boolean): RelayOptions

    companion object
}
