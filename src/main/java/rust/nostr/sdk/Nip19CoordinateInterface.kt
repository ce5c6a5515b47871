/*
 * Reads a coordinate and its relays, and encodes them as bech32 or a URI.
 */
package rust.nostr.sdk

interface Nip19CoordinateInterface {
    fun `coordinate`(): Coordinate

    fun `relays`(): List<RelayUrl>

    fun `toBech32`(): String

    fun `toNostrUri`(): String

    companion object
}
