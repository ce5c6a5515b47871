/*
 * Serializes a ShippingMethodRecord as id, optional name, cost and a list of region strings, in
 * that order in all three methods.
 */
package rust.nostr.sdk

public object FfiConverterTypeShippingMethodRecord: FfiConverterRustBuffer<ShippingMethodRecord> {
    override fun read(buf: ByteBuffer): ShippingMethodRecord {
        return ShippingMethodRecord(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The size grows with the id, the name if present, and the number and length of the regions.
     */
    override fun allocationSize(value: ShippingMethodRecord) = (
            FfiConverterString.allocationSize(value.`id`)
            + FfiConverterOptionalString.allocationSize(value.`name`)
            + FfiConverterDouble.allocationSize(value.`cost`)
            + FfiConverterSequenceString.allocationSize(value.`regions`)
    )

    /**
     * Must follow read's order. Writing name before id, for example, would make the reader take
     * the name's bytes as the id.
     */
    override fun write(value: ShippingMethodRecord, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterOptionalString.write(value.`name`, buf)
        FfiConverterDouble.write(value.`cost`, buf)
        FfiConverterSequenceString.write(value.`regions`, buf)
    }
}
