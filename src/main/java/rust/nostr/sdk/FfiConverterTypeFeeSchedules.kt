/*
 * Moves FeeSchedules through a buffer as three fee schedule sequences written and read back to
 * back, with no tags or separators between them.
 */
package rust.nostr.sdk

public object FfiConverterTypeFeeSchedules : FfiConverterRustBuffer<FeeSchedules> {
    override fun read(buf: ByteBuffer): FeeSchedules {
        // Arguments are positional, so the first sequence read becomes admission, the second
        // subscription and the third publication, matching the order write emits.
        return FeeSchedules(
            FfiConverterSequenceTypeFeeSchedule.read(buf),
            FfiConverterSequenceTypeFeeSchedule.read(buf),
            FfiConverterSequenceTypeFeeSchedule.read(buf),
        )
    }

    override fun allocationSize(value: FeeSchedules) = (
            FfiConverterSequenceTypeFeeSchedule.allocationSize(value.`admission`) +
            FfiConverterSequenceTypeFeeSchedule.allocationSize(value.`subscription`) +
            FfiConverterSequenceTypeFeeSchedule.allocationSize(value.`publication`)
    )

    override fun write(value: FeeSchedules, buf: ByteBuffer) {
        FfiConverterSequenceTypeFeeSchedule.write(value.`admission`, buf)
        FfiConverterSequenceTypeFeeSchedule.write(value.`subscription`, buf)
        FfiConverterSequenceTypeFeeSchedule.write(value.`publication`, buf)
    }
}
