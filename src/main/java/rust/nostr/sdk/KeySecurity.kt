/*
 * Names the three key-security cases. Each constant's comment gives its byte, and the declaration
 * order follows those bytes, so the ordinals 0 to 2 line up with them.
 */
package rust.nostr.sdk

/**
 * NIP-49's key security byte: how the secret key was handled before it was encrypted.
 */
enum class KeySecurity {
    /** 0x00: the key is known to have been handled insecurely. */
    KNOWN_INSECURE,
    /** 0x01: the key is not known to have been handled insecurely. */
    NOT_KNOWN_INSECURE,
    /** 0x02: the client does not track this. */
    UNTRACKED;

    companion object
}
