/*
 * Encodes a LiveEventHost as a public key followed by an optional relay URL and an optional proof
 * string. read, allocationSize and write walk these three fields in that same order.
 */
package rust.nostr.sdk

public object FfiConverterTypeLiveEventHost: FfiConverterRustBuffer<LiveEventHost> {
    /**
     * publicKey is required, so it uses the plain converter, while the other two fields use
     * optional ones.
     */
    override fun read(buf: ByteBuffer): LiveEventHost {
        return LiveEventHost(
            FfiConverterTypePublicKey.read(buf),
            FfiConverterOptionalTypeRelayUrl.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: LiveEventHost) = (
            FfiConverterTypePublicKey.allocationSize(value.`publicKey`)
            + FfiConverterOptionalTypeRelayUrl.allocationSize(value.`relayUrl`)
            + FfiConverterOptionalString.allocationSize(value.`proof`)
    )

    override fun write(value: LiveEventHost, buf: ByteBuffer) {
            FfiConverterTypePublicKey.write(value.`publicKey`, buf)
            FfiConverterOptionalTypeRelayUrl.write(value.`relayUrl`, buf)
            FfiConverterOptionalString.write(value.`proof`, buf)
    }
}
