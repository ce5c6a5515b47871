package rust.nostr.sdk

object FfiConverterOptionalTypeRejectedReason: FfiConverterRustBuffer<RejectedReason?> {
    override fun read_Gx2_wvY(buf: ByteBuffer): RejectedReason? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRejectedReason.read_Gx2_wvY(buf)
    }

    /**
     * A null takes only the tag byte, so its size is 1. Otherwise the inner size is added to that
     * byte.
     */
    override fun allocationSize_I7RO_PI(value: RejectedReason?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeRejectedReason.allocationSize_I7RO_PI(value)
        }
    }

    override fun write_80jdkLs(value: RejectedReason?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeRejectedReason.write_80jdkLs(value, buf)
        }
    }
}
