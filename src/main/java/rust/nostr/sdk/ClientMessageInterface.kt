/*
 * The calls ClientMessage serves from its native message: enum form and JSON text.
 */
package rust.nostr.sdk

interface ClientMessageInterface {
    fun `asEnum`(): ClientMessageEnum

    @Throws(NostrSdkException::class)
    fun `asJson`(): String

    companion object
}
