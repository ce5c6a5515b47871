/*
 * Sealed, so an exhaustive when must cover all five variants; Profile and Event carry the
 * pointer-backed NIP-19 wrappers.
 */
package rust.nostr.sdk

/**
 * What a NIP-21 `nostr:` URI points to: a NIP-19 entity (`npub`, `nprofile`, `note`, `nevent`,
 * `naddr`).
 */
sealed class Nip21Enum {
    data class Pubkey(val publicKey: PublicKey) : Nip21Enum()

    data class Profile(val profile: Nip19Profile) : Nip21Enum()

    data class Note(val eventId: EventId) : Nip21Enum()

    data class Event(val event: Nip19Event) : Nip21Enum()

    data class Addr(val coordinate: Nip19Coordinate) : Nip21Enum()

    companion object
}
