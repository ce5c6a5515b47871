/*
 * Pairs a TLV type number with its value string.
 */
package rust.nostr.sdk

/**
 * A TLV record of a NIP-47 `pay_keysend` request.
 */
data class KeysendTlvRecord(
    var tlvType: ULong,
    var value: String
) {
    companion object
}
