package rust.nostr.sdk

interface Nip19CoordinateInterface {
    fun `coordinate`(): Coordinate

    fun `relays`(): List<RelayUrl>

    fun `toBech32`(): kotlin.String

    fun `toNostrUri`(): kotlin.String

    companion object
}
