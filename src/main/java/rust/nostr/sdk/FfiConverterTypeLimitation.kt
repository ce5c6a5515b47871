/*
 * Converts a Limitation to and from a byte buffer as twelve fields in a fixed order: eight
 * optional ints, then two optional booleans, then two optional timestamps. read decodes each field
 * in turn, and write encodes the same fields in the same order. allocationSize adds up the byte
 * count of each field.
 */
package rust.nostr.sdk

public object FfiConverterTypeLimitation: FfiConverterRustBuffer<Limitation> {
    /**
     * Constructor arguments are passed by position, so this sequence of reads must stay in the
     * exact order write uses. Swapping two of the optional ints would still decode without error,
     * but each value would land in the other's field.
     */
    override fun read(buf: ByteBuffer): Limitation {
        return Limitation(
            FfiConverterOptionalInt.read(buf),
            FfiConverterOptionalInt.read(buf),
            FfiConverterOptionalInt.read(buf),
            FfiConverterOptionalInt.read(buf),
            FfiConverterOptionalInt.read(buf),
            FfiConverterOptionalInt.read(buf),
            FfiConverterOptionalInt.read(buf),
            FfiConverterOptionalInt.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
        )
    }

    /**
     * The sum must cover exactly the fields that write emits. Leaving one out here would
     * understate the number of bytes write produces.
     */
    override fun allocationSize(value: Limitation) = (
            FfiConverterOptionalInt.allocationSize(value.maxMessageLength)
            + FfiConverterOptionalInt.allocationSize(value.maxSubscriptions)
            + FfiConverterOptionalInt.allocationSize(value.maxFilters)
            + FfiConverterOptionalInt.allocationSize(value.maxLimit)
            + FfiConverterOptionalInt.allocationSize(value.maxSubidLength)
            + FfiConverterOptionalInt.allocationSize(value.maxEventTags)
            + FfiConverterOptionalInt.allocationSize(value.maxContentLength)
            + FfiConverterOptionalInt.allocationSize(value.minPowDifficulty)
            + FfiConverterOptionalBoolean.allocationSize(value.authRequired)
            + FfiConverterOptionalBoolean.allocationSize(value.paymentRequired)
            + FfiConverterOptionalTypeTimestamp.allocationSize(value.createdAtLowerLimit)
            + FfiConverterOptionalTypeTimestamp.allocationSize(value.createdAtUpperLimit)
    )

    /**
     * The field order here is the wire layout and must match read. Adding a field to Limitation
     * means adding it at the same position in all three methods.
     */
    override fun write(value: Limitation, buf: ByteBuffer) {
            FfiConverterOptionalInt.write(value.maxMessageLength, buf)
            FfiConverterOptionalInt.write(value.maxSubscriptions, buf)
            FfiConverterOptionalInt.write(value.maxFilters, buf)
            FfiConverterOptionalInt.write(value.maxLimit, buf)
            FfiConverterOptionalInt.write(value.maxSubidLength, buf)
            FfiConverterOptionalInt.write(value.maxEventTags, buf)
            FfiConverterOptionalInt.write(value.maxContentLength, buf)
            FfiConverterOptionalInt.write(value.minPowDifficulty, buf)
            FfiConverterOptionalBoolean.write(value.authRequired, buf)
            FfiConverterOptionalBoolean.write(value.paymentRequired, buf)
            FfiConverterOptionalTypeTimestamp.write(value.createdAtLowerLimit, buf)
            FfiConverterOptionalTypeTimestamp.write(value.createdAtUpperLimit, buf)
    }
}
