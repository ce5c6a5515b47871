/*
 * Mutable holder of a coordinate and an optional relay hint; equality and copy cover both fields.
 */
package rust.nostr.sdk

/**
 * The address of a NIP-89 `client` tag: the client's handler event (kind 31990) and a relay hint.
 */
data class TagClientAddress(
    var coordinate: Coordinate,
    var hint: RelayUrl?
) {
    companion object
}
