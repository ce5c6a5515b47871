/*
 * Gives a relay message either as a RelayMessageEnum value or as JSON text.
 */
package rust.nostr.sdk

interface RelayMessageInterface {
    fun `asEnum`(): RelayMessageEnum

    @Throws(NostrSdkException::class)
    fun `asJson`(): String

    companion object
}
