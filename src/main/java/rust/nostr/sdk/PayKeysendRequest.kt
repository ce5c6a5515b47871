/*
 * Carries an unsigned amount, pubkey, optional id and preimage, plus TLV records.
 */
package rust.nostr.sdk

data class PayKeysendRequest(
    var id: String?, 
    var amount: ULong, 
    var pubkey: String, 
    var preimage: String?, 
    var tlvRecords: List<KeysendTlvRecord>
) {
    companion object
}
