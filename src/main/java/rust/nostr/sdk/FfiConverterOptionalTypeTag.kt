/*
 * Encodes an optional Tag as one flag byte, 0 for null and 1 for present, then the
 * FfiConverterTypeTag bytes when a value is present.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeTag: FfiConverterRustBuffer<Tag?> {
    override fun read(buf: ByteBuffer): Tag? {
        if (buf.get() == 0.toByte()) {
            return null
        }
        return FfiConverterTypeTag.read(buf)
    }

    /**
     * A null Tag takes 1 byte, and a present one takes 1 plus its inner size.
     */
    override fun allocationSize(value: Tag?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTag.allocationSize(value)
        }
    }

    override fun write(value: Tag?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0.toByte())
        } else {
            buf.put(1.toByte())
            FfiConverterTypeTag.write(value, buf)
        }
    }
}
