/*
 * Handles nullable KindStandard values with a presence byte ahead of the KindStandard encoding,
 * which is written only for non-null values and read only when the byte is nonzero.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeKindStandard: FfiConverterRustBuffer<KindStandard?> {
    override fun read(buf: ByteBuffer): KindStandard? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeKindStandard.read(buf)
    }

    override fun allocationSize(value: KindStandard?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // This size must agree with write: one flag byte plus the inner size.
            return 1UL + FfiConverterTypeKindStandard.allocationSize(value)
        }
    }

    override fun write(value: KindStandard?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeKindStandard.write(value, buf)
        }
    }
}
