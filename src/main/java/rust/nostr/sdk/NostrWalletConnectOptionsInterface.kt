/*
 * Declares relay and timeout setters that each return a NostrWalletConnectOptions; only relay may
 * throw NostrSdkException.
 */
package rust.nostr.sdk

import kotlin.time.Duration

interface NostrWalletConnectOptionsInterface {
    @Throws(NostrSdkException::class)
    fun `relay`(`opts`: RelayOptions): NostrWalletConnectOptions
    fun `timeout`(`timeout`: Duration): NostrWalletConnectOptions
    companion object
}
