/*
 * Handles nullable TagStandard values in a RustBuffer: one flag byte, 0 for null or 1 for present,
 * comes before the inner converter's bytes, which appear only when a value is present.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeTagStandard: FfiConverterRustBuffer<TagStandard?> {
    override fun read(buf: ByteBuffer): TagStandard? {
        if (buf.get() == 0.toByte()) {
            return null
        }
        return FfiConverterTypeTagStandard.read(buf)
    }

    override fun allocationSize(value: TagStandard?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTagStandard.allocationSize(value)
        }
    }

    override fun write(value: TagStandard?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0.toByte())
        } else {
            // Writing 1 here pairs with read's check for 0.
            buf.put(1.toByte())
            FfiConverterTypeTagStandard.write(value, buf)
        }
    }
}
