/*
 * Serializes FilterRecord field by field into a buffer and rebuilds it from one, with a separate
 * converter for each field; the bytes carry no field names, so read, allocationSize and write must
 * all walk the eight fields in one fixed order.
 */
package rust.nostr.sdk

public object FfiConverterTypeFilterRecord : FfiConverterRustBuffer<FilterRecord> {
    override fun read(buf: ByteBuffer): FilterRecord {
        // The two optional timestamps are read in turn as since and then until; because they share
        // one converter, swapping them would still type-check but would exchange the two bounds.
        return FilterRecord(
            FfiConverterOptionalSequenceTypeEventId.read(buf),
            FfiConverterOptionalSequenceTypePublicKey.read(buf),
            FfiConverterOptionalSequenceTypeKind.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterSequenceTypeGenericTag.read(buf),
        )
    }

    override fun allocationSize(value: FilterRecord) = (
            FfiConverterOptionalSequenceTypeEventId.allocationSize(value.`ids`) +
            FfiConverterOptionalSequenceTypePublicKey.allocationSize(value.`authors`) +
            FfiConverterOptionalSequenceTypeKind.allocationSize(value.`kinds`) +
            FfiConverterOptionalString.allocationSize(value.`search`) +
            FfiConverterOptionalTypeTimestamp.allocationSize(value.`since`) +
            FfiConverterOptionalTypeTimestamp.allocationSize(value.`until`) +
            FfiConverterOptionalULong.allocationSize(value.`limit`) +
            FfiConverterSequenceTypeGenericTag.allocationSize(value.`genericTags`)
    )

    override fun write(value: FilterRecord, buf: ByteBuffer) {
        FfiConverterOptionalSequenceTypeEventId.write(value.`ids`, buf)
        FfiConverterOptionalSequenceTypePublicKey.write(value.`authors`, buf)
        FfiConverterOptionalSequenceTypeKind.write(value.`kinds`, buf)
        FfiConverterOptionalString.write(value.`search`, buf)
        FfiConverterOptionalTypeTimestamp.write(value.`since`, buf)
        FfiConverterOptionalTypeTimestamp.write(value.`until`, buf)
        FfiConverterOptionalULong.write(value.`limit`, buf)
        // Unlike the fields above it, genericTags goes through a non-optional sequence converter.
        FfiConverterSequenceTypeGenericTag.write(value.`genericTags`, buf)
    }
}
