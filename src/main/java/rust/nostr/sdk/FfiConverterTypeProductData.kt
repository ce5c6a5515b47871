/*
 * Serializes a ProductData record into a byte buffer and back, one field at a time, as an
 * FfiConverterRustBuffer. read, allocationSize and write name the same eleven fields in the same
 * order. Moving or changing a field's converter in only one of them puts every later field out of
 * step.
 */
package rust.nostr.sdk

public object FfiConverterTypeProductData: FfiConverterRustBuffer<ProductData> {
    /**
     * The values are passed by position, so their order must match the ProductData constructor and
     * the order write uses. Each converter moves the buffer past the bytes it read, so the next
     * one starts at its own field.
     */
    override fun read(buf: ByteBuffer): ProductData {
        return ProductData(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterOptionalSequenceSequenceString.read(buf),
            FfiConverterSequenceTypeShippingCost.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
        )
    }

    /**
     * Sums each field's encoded size so the buffer can be sized before write runs. Strings,
     * optionals and sequences vary with their content, and quantity always adds 8 bytes through
     * FfiConverterULong.
     */
    override fun allocationSize(value: ProductData) = (
            FfiConverterString.allocationSize(value.`id`)
            + FfiConverterString.allocationSize(value.`stallId`)
            + FfiConverterString.allocationSize(value.`name`)
            + FfiConverterOptionalString.allocationSize(value.`description`)
            + FfiConverterOptionalSequenceString.allocationSize(value.`images`)
            + FfiConverterString.allocationSize(value.`currency`)
            + FfiConverterDouble.allocationSize(value.`price`)
            + FfiConverterULong.allocationSize(value.`quantity`)
            + FfiConverterOptionalSequenceSequenceString.allocationSize(value.`specs`)
            + FfiConverterSequenceTypeShippingCost.allocationSize(value.`shipping`)
            + FfiConverterOptionalSequenceString.allocationSize(value.`categories`)
    )

    /**
     * Must write exactly the bytes allocationSize counted, in read's order. Otherwise every field
     * after the first mismatch would be read from the wrong offset.
     */
    override fun write(value: ProductData, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterString.write(value.`stallId`, buf)
        FfiConverterString.write(value.`name`, buf)
        FfiConverterOptionalString.write(value.`description`, buf)
        FfiConverterOptionalSequenceString.write(value.`images`, buf)
        FfiConverterString.write(value.`currency`, buf)
        FfiConverterDouble.write(value.`price`, buf)
        FfiConverterULong.write(value.`quantity`, buf)
        FfiConverterOptionalSequenceSequenceString.write(value.`specs`, buf)
        FfiConverterSequenceTypeShippingCost.write(value.`shipping`, buf)
        FfiConverterOptionalSequenceString.write(value.`categories`, buf)
    }
}
