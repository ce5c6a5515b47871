/*
 * Each setter returns a SubscribeAutoCloseOptions. Both timeouts take a nullable Duration, so null
 * is accepted.
 */
package rust.nostr.sdk

import kotlin.time.Duration

interface SubscribeAutoCloseOptionsInterface {
    fun `exitPolicy`(`policy`: ReqExitPolicy): SubscribeAutoCloseOptions

    fun `idleTimeout`(`timeout`: Duration?): SubscribeAutoCloseOptions

    fun `timeout`(`timeout`: Duration?): SubscribeAutoCloseOptions

    companion object
}
