package rust.nostr.sdk

object FfiConverterOptionalTypeRelayMetadata: FfiConverterRustBuffer<RelayMetadata?> {
    override fun read_Gx2_wvY(buf: ByteBuffer): RelayMetadata? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRelayMetadata.read_Gx2_wvY(buf)
    }

    override fun allocationSize_I7RO_PI(value: RelayMetadata?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeRelayMetadata.allocationSize_I7RO_PI(value)
        }
    }

    override fun write_80jdkLs(value: RelayMetadata?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // Tag 1 is written before the payload. Read checks this byte first, so swapping the
            // order would misparse the value.
            buf.put(1)
            FfiConverterTypeRelayMetadata.write_80jdkLs(value, buf)
        }
    }
}
