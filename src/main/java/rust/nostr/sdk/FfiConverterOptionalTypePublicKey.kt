package rust.nostr.sdk

object FfiConverterOptionalTypePublicKey: FfiConverterRustBuffer<PublicKey?> {
    override fun read_Gx2_wvY(buf: ByteBuffer): PublicKey? {
        // Only a zero byte gives null. Any nonzero byte, even one other than 1, means a PublicKey
        // is read next.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePublicKey.read_Gx2_wvY(buf)
    }

    override fun allocationSize_I7RO_PI(value: PublicKey?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypePublicKey.allocationSize_I7RO_PI(value)
        }
    }

    override fun write_80jdkLs(value: PublicKey?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePublicKey.write_80jdkLs(value, buf)
        }
    }
}
