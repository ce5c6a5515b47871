/*
 * Serializes a TagClientAddress as its Coordinate followed by an optional relay URL hint. read,
 * allocationSize and write share this order.
 */
package rust.nostr.sdk

public object FfiConverterTypeTagClientAddress: FfiConverterRustBuffer<TagClientAddress> {
    override fun read(buf: ByteBuffer): TagClientAddress {
        return TagClientAddress(
            FfiConverterTypeCoordinate.read(buf),
            FfiConverterOptionalTypeRelayUrl.read(buf),
        )
    }

    override fun allocationSize(value: TagClientAddress) = (
            FfiConverterTypeCoordinate.allocationSize(value.`coordinate`)
            + FfiConverterOptionalTypeRelayUrl.allocationSize(value.`hint`)
    )

    override fun write(value: TagClientAddress, buf: ByteBuffer) {
        FfiConverterTypeCoordinate.write(value.`coordinate`, buf)
        FfiConverterOptionalTypeRelayUrl.write(value.`hint`, buf)
    }
}
