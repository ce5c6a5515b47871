package rust.nostr.sdk

object FfiConverterOptionalTypeMetadata: FfiConverterRustBuffer<Metadata?> {
    override fun read_Gx2_wvY(buf: ByteBuffer): Metadata? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeMetadata.read_Gx2_wvY(buf)
    }

    /**
     * One tag byte, plus the inner size when present. This must match what write emits, or the
     * buffer is sized wrongly.
     */
    override fun allocationSize_I7RO_PI(value: Metadata?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeMetadata.allocationSize_I7RO_PI(value)
        }
    }

    override fun write_80jdkLs(value: Metadata?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeMetadata.write_80jdkLs(value, buf)
        }
    }
}
