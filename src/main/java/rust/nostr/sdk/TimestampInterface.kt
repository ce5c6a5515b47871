package rust.nostr.sdk

interface TimestampInterface  {
    fun `addDuration`(`duration`: kotlin.ULong): Timestamp

    fun `asSecs`(): kotlin.ULong

    fun `subDuration`(`duration`: kotlin.ULong): Timestamp

    fun `toHumanDatetime`(): kotlin.String

    /**
     * The companion is empty so that extension functions can be declared on TimestampInterface's
     * companion.
     */
    companion object
}
