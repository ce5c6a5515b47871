/*
 * Serializes a MetadataRecord as ten consecutive fields: nine optional strings, then an optional
 * map from string to JSON value held in custom, each handled by its own converter. The stream has
 * no names or tags, so read, allocationSize and write must keep the same field order. Swapping two
 * of the nine string fields would still decode without error but would put values into the wrong
 * properties.
 */
package rust.nostr.sdk

internal object FfiConverterTypeMetadataRecord: FfiConverterRustBuffer<MetadataRecord> {
    override fun read(buf: ByteBuffer): MetadataRecord {
        // The arguments fill the constructor by position: name, displayName, about, website,
        // picture, banner, nip05, lud06, lud16, custom.
        return MetadataRecord(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalMapStringTypeJsonValue.read(buf),
        )
    }

    /**
     * The size is the sum of each field's encoded size, and it must count exactly the fields that
     * write emits.
     */
    override fun allocationSize(value: MetadataRecord) = (
            FfiConverterOptionalString.allocationSize(value.name) +
            FfiConverterOptionalString.allocationSize(value.displayName) +
            FfiConverterOptionalString.allocationSize(value.about) +
            FfiConverterOptionalString.allocationSize(value.website) +
            FfiConverterOptionalString.allocationSize(value.picture) +
            FfiConverterOptionalString.allocationSize(value.banner) +
            FfiConverterOptionalString.allocationSize(value.nip05) +
            FfiConverterOptionalString.allocationSize(value.lud06) +
            FfiConverterOptionalString.allocationSize(value.lud16) +
            FfiConverterOptionalMapStringTypeJsonValue.allocationSize(value.custom)
    )

    override fun write(value: MetadataRecord, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.name, buf)
        FfiConverterOptionalString.write(value.displayName, buf)
        FfiConverterOptionalString.write(value.about, buf)
        FfiConverterOptionalString.write(value.website, buf)
        FfiConverterOptionalString.write(value.picture, buf)
        FfiConverterOptionalString.write(value.banner, buf)
        FfiConverterOptionalString.write(value.nip05, buf)
        FfiConverterOptionalString.write(value.lud06, buf)
        FfiConverterOptionalString.write(value.lud16, buf)
        FfiConverterOptionalMapStringTypeJsonValue.write(value.custom, buf)
    }
}
