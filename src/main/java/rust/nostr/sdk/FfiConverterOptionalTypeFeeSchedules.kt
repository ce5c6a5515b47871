/*
 * Serializes an optional FeeSchedules as a one-byte presence flag, 0 for null and 1 otherwise,
 * followed by the FeeSchedules encoding only when the value is present.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeFeeSchedules: FfiConverterRustBuffer<FeeSchedules?> {
    override fun read(buf: ByteBuffer): FeeSchedules? {
        // Any flag byte other than 0 counts as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeFeeSchedules.read(buf)
    }

    override fun allocationSize(value: FeeSchedules?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeFeeSchedules.allocationSize(value)
        }
    }

    override fun write(value: FeeSchedules?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeFeeSchedules.write(value, buf)
        }
    }
}
