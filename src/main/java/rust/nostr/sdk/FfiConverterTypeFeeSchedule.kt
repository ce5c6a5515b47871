/*
 * Serializes a FeeSchedule record field by field: amount, unit, optional period, then optional
 * kinds list. Read, write and allocationSize all follow this order, since the buffer carries no
 * field names.
 */
package rust.nostr.sdk

public object FfiConverterTypeFeeSchedule: FfiConverterRustBuffer<FeeSchedule> {
    /**
     * Fields are decoded by position, so swapping two reads would misparse the rest of the buffer.
     */
    override fun read(buf: ByteBuffer) = FeeSchedule(
        FfiConverterInt.read(buf),
        FfiConverterString.read(buf),
        FfiConverterOptionalInt.read(buf),
        FfiConverterOptionalSequenceString.read(buf),
    )

    override fun allocationSize(value: FeeSchedule) = (
            FfiConverterInt.allocationSize(value.`amount`) +
            FfiConverterString.allocationSize(value.`unit`) +
            FfiConverterOptionalInt.allocationSize(value.`period`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`kinds`)
    )

    override fun write(value: FeeSchedule, buf: ByteBuffer) {
        FfiConverterInt.write(value.`amount`, buf)
        FfiConverterString.write(value.`unit`, buf)
        FfiConverterOptionalInt.write(value.`period`, buf)
        FfiConverterOptionalSequenceString.write(value.`kinds`, buf)
    }
}
