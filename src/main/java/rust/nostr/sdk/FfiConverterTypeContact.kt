/*
 * Packs a Contact into a buffer as its public key, then its optional relay URL, then its optional
 * alias, each through its own converter, and reads them back in that same order.
 */
package rust.nostr.sdk

public object FfiConverterTypeContact: FfiConverterRustBuffer<Contact> {
    override fun read(buf: ByteBuffer): Contact {
        return Contact(
            publicKey = FfiConverterTypePublicKey.read(buf),
            relayUrl = FfiConverterOptionalTypeRelayUrl.read(buf),
            alias = FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * The byte count is just the sum of the three field sizes, with no extra header.
     */
    override fun allocationSize(value: Contact) = (
            FfiConverterTypePublicKey.allocationSize(value.publicKey)
                    + FfiConverterOptionalTypeRelayUrl.allocationSize(value.relayUrl)
                    + FfiConverterOptionalString.allocationSize(value.alias)
            )

    override fun write(value: Contact, buf: ByteBuffer) {
        FfiConverterTypePublicKey.write(value.publicKey, buf)
        FfiConverterOptionalTypeRelayUrl.write(value.relayUrl, buf)
        FfiConverterOptionalString.write(value.alias, buf)
    }
}
