/*
 * Encodes a TagStandard as a 4-byte variant number from 1 to 11, followed by that variant's fields
 * in constructor order. Only Protected (8) has no fields. read, allocationSize and write repeat
 * the same mapping, so a change to a variant's number or fields must be made in all three.
 */
package rust.nostr.sdk

/**
 * Each variant is a four-byte tag, from 1 in declaration order, then its fields in order.
 */
public object FfiConverterTypeTagStandard : FfiConverterRustBuffer<TagStandard> {
    /**
     * Reads the number, then the variant's fields from the same buffer. Any number outside 1 to 11
     * throws a RuntimeException and nothing more is read.
     */
    override fun read(buf: ByteBuffer): TagStandard {
        return when(buf.getInt()) {
            // EventTag: event id, optional relay URL, optional marker, optional public key, in
            // that order.
            1 -> TagStandard.EventTag(
                FfiConverterTypeEventId.read(buf),
                FfiConverterOptionalTypeRelayUrl.read(buf),
                FfiConverterOptionalTypeMarker.read(buf),
                FfiConverterOptionalTypePublicKey.read(buf),
                )
            // PublicKeyTag has an optional relay URL and an optional alias string after its key.
            // PublicKeyReport, by contrast, has a Report after its key.
            2 -> TagStandard.PublicKeyTag(
                FfiConverterTypePublicKey.read(buf),
                FfiConverterOptionalTypeRelayUrl.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            3 -> TagStandard.PublicKeyReport(
                FfiConverterTypePublicKey.read(buf),
                FfiConverterTypeReport.read(buf),
                )
            4 -> TagStandard.CoordinateTag(
                FfiConverterTypeCoordinate.read(buf),
                FfiConverterOptionalTypeRelayUrl.read(buf),
                )
            // Hashtag, Identifier, Title and Reference each carry one string, so their payloads
            // look alike. Only the number tells them apart.
            5 -> TagStandard.Hashtag(FfiConverterString.read(buf))
            6 -> TagStandard.Identifier(FfiConverterString.read(buf))
            7 -> TagStandard.Expiration(FfiConverterTypeTimestamp.read(buf))
            // Protected carries no fields, so reading it consumes only the 4-byte number.
            8 -> TagStandard.Protected
            9 -> TagStandard.Title(FfiConverterString.read(buf))
            10 -> TagStandard.Reference(FfiConverterString.read(buf))
            // RelayMetadataTag starts with a required RelayUrl, and its metadata is optional.
            11 -> TagStandard.RelayMetadataTag(
                FfiConverterTypeRelayUrl.read(buf),
                FfiConverterOptionalTypeRelayMetadata.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Protected needs 4 + 0 = 4 bytes, and Hashtag needs 4 plus its string's size. EventTag needs
     * 4 plus the sizes of its id and of its three optional fields, each taken from its own
     * converter even when null.
     */
    override fun allocationSize(value: TagStandard) = 4UL + when(value) {
        is TagStandard.EventTag -> FfiConverterTypeEventId.allocationSize(value.`eventId`) +
            FfiConverterOptionalTypeRelayUrl.allocationSize(value.`relayUrl`) +
            FfiConverterOptionalTypeMarker.allocationSize(value.`marker`) +
            FfiConverterOptionalTypePublicKey.allocationSize(value.`publicKey`)
        is TagStandard.PublicKeyTag -> FfiConverterTypePublicKey.allocationSize(value.`publicKey`) +
            FfiConverterOptionalTypeRelayUrl.allocationSize(value.`relayUrl`) +
            FfiConverterOptionalString.allocationSize(value.`alias`)
        is TagStandard.PublicKeyReport -> FfiConverterTypePublicKey.allocationSize(value.`publicKey`) +
            FfiConverterTypeReport.allocationSize(value.`report`)
        is TagStandard.CoordinateTag -> FfiConverterTypeCoordinate.allocationSize(value.`coordinate`) +
            FfiConverterOptionalTypeRelayUrl.allocationSize(value.`relayUrl`)
        is TagStandard.Hashtag -> FfiConverterString.allocationSize(value.`hashtag`)
        is TagStandard.Identifier -> FfiConverterString.allocationSize(value.`identifier`)
        is TagStandard.Expiration -> FfiConverterTypeTimestamp.allocationSize(value.`timestamp`)
        is TagStandard.Protected -> 0UL
        is TagStandard.Title -> FfiConverterString.allocationSize(value.`title`)
        is TagStandard.Reference -> FfiConverterString.allocationSize(value.`reference`)
        is TagStandard.RelayMetadataTag -> FfiConverterTypeRelayUrl.allocationSize(value.`relayUrl`) +
            FfiConverterOptionalTypeRelayMetadata.allocationSize(value.`metadata`)
    }

    /**
     * Each branch writes the number first, then the fields in the order read consumes them, for
     * the total allocationSize computed.
     */
    override fun write(value: TagStandard, buf: ByteBuffer) {
        when(value) {
            is TagStandard.EventTag -> {
                // EventTag is number 1. Its three optional fields always pass through their
                // optional converters, null or not, so the reader finds all four fields in place.
                buf.putInt(1)
                FfiConverterTypeEventId.write(value.`eventId`, buf)
                FfiConverterOptionalTypeRelayUrl.write(value.`relayUrl`, buf)
                FfiConverterOptionalTypeMarker.write(value.`marker`, buf)
                FfiConverterOptionalTypePublicKey.write(value.`publicKey`, buf)
            }
            is TagStandard.PublicKeyTag -> {
                buf.putInt(2)
                FfiConverterTypePublicKey.write(value.`publicKey`, buf)
                FfiConverterOptionalTypeRelayUrl.write(value.`relayUrl`, buf)
                FfiConverterOptionalString.write(value.`alias`, buf)
            }
            is TagStandard.PublicKeyReport -> {
                buf.putInt(3)
                FfiConverterTypePublicKey.write(value.`publicKey`, buf)
                FfiConverterTypeReport.write(value.`report`, buf)
            }
            is TagStandard.CoordinateTag -> {
                buf.putInt(4)
                FfiConverterTypeCoordinate.write(value.`coordinate`, buf)
                FfiConverterOptionalTypeRelayUrl.write(value.`relayUrl`, buf)
            }
            is TagStandard.Hashtag -> {
                buf.putInt(5)
                FfiConverterString.write(value.`hashtag`, buf)
            }
            is TagStandard.Identifier -> {
                buf.putInt(6)
                FfiConverterString.write(value.`identifier`, buf)
            }
            is TagStandard.Expiration -> {
                buf.putInt(7)
                FfiConverterTypeTimestamp.write(value.`timestamp`, buf)
            }
            is TagStandard.Protected -> buf.putInt(8)
            is TagStandard.Title -> {
                buf.putInt(9)
                FfiConverterString.write(value.`title`, buf)
            }
            is TagStandard.Reference -> {
                buf.putInt(10)
                FfiConverterString.write(value.`reference`, buf)
            }
            is TagStandard.RelayMetadataTag -> {
                // 11 is the highest number in use, and read throws on anything larger.
                buf.putInt(11)
                FfiConverterTypeRelayUrl.write(value.`relayUrl`, buf)
                FfiConverterOptionalTypeRelayMetadata.write(value.`metadata`, buf)
            }
        }
    }
}
