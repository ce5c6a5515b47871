package rust.nostr.sdk

object FfiConverterOptionalTypeRelayUrl: FfiConverterRustBuffer<RelayUrl?> {
    override fun read_Gx2_wvY(buf: ByteBuffer): RelayUrl? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRelayUrl.read_Gx2_wvY(buf)
    }

    override fun allocationSize_I7RO_PI(value: RelayUrl?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The extra 1 is the presence tag, so an inner size of n gives n + 1 bytes in total.
            return 1UL + FfiConverterTypeRelayUrl.allocationSize_I7RO_PI(value)
        }
    }

    override fun write_80jdkLs(value: RelayUrl?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeRelayUrl.write_80jdkLs(value, buf)
        }
    }
}
