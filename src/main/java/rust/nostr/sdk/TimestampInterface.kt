/*
 * Declares Timestamp operations: shifting by a Kotlin Duration, reading seconds, and formatting as
 * readable text.
 */
package rust.nostr.sdk

interface TimestampInterface  {
    fun `addDuration`(`duration`: kotlin.time.Duration): Timestamp

    fun `asSecs`(): ULong

    fun `subDuration`(`duration`: kotlin.time.Duration): Timestamp

    fun `toHumanDatetime`(): String

    companion object
}
