/*
 * Serializes a Person as a public key followed by an optional relay URL, using the public key and
 * optional relay URL converters for reading, sizing and writing.
 */
package rust.nostr.sdk

public object FfiConverterTypePerson: FfiConverterRustBuffer<Person> {
    override fun read(buf: ByteBuffer): Person {
        return Person(
            FfiConverterTypePublicKey.read(buf),
            FfiConverterOptionalTypeRelayUrl.read(buf),
            )
    }

    override fun allocationSize(value: Person) = (
            FfiConverterTypePublicKey.allocationSize(value.`publicKey`)
                    + FfiConverterOptionalTypeRelayUrl.allocationSize(value.`relayUrl`)
            )

    /**
     * The public key is written first because read expects it first.
     */
    override fun write(value: Person, buf: ByteBuffer) {
        FfiConverterTypePublicKey.write(value.`publicKey`, buf)
        FfiConverterOptionalTypeRelayUrl.write(value.`relayUrl`, buf)
    }
}
