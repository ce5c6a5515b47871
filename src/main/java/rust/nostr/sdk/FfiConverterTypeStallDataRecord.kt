/*
 * Serializes a StallDataRecord as id, name, optional description and currency, then its shipping
 * methods as a sequence of ShippingMethodRecord. read, allocationSize and write must name the
 * fields in this same order.
 */
package rust.nostr.sdk

public object FfiConverterTypeStallDataRecord: FfiConverterRustBuffer<StallDataRecord> {
    override fun read(buf: ByteBuffer): StallDataRecord {
        // id, name and currency are all plain strings. If their order changed here alone, parsing
        // would not fail, but each string would land silently in another field.
        return StallDataRecord(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeShippingMethodRecord.read(buf),
        )
    }

    /**
     * The size grows with the number of shipping methods as well as with the length of every
     * string.
     */
    override fun allocationSize(value: StallDataRecord) = (
            FfiConverterString.allocationSize(value.`id`)
            + FfiConverterString.allocationSize(value.`name`)
            + FfiConverterOptionalString.allocationSize(value.`description`)
            + FfiConverterString.allocationSize(value.`currency`)
            + FfiConverterSequenceTypeShippingMethodRecord.allocationSize(value.`shipping`)
    )

    override fun write(value: StallDataRecord, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterString.write(value.`name`, buf)
        FfiConverterOptionalString.write(value.`description`, buf)
        FfiConverterString.write(value.`currency`, buf)
        FfiConverterSequenceTypeShippingMethodRecord.write(value.`shipping`, buf)
    }
}
