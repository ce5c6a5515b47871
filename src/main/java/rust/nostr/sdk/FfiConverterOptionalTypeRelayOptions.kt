package rust.nostr.sdk

/**
 * Encodes RelayOptions? as a presence byte followed by the inner value. A null takes exactly one
 * byte in the buffer.
 */
object FfiConverterOptionalTypeRelayOptions: FfiConverterRustBuffer<RelayOptions?> {
    override fun read_Gx2_wvY(buf: ByteBuffer): RelayOptions? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRelayOptions.read_Gx2_wvY(buf)
    }

    override fun allocationSize_I7RO_PI(value: RelayOptions?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeRelayOptions.allocationSize_I7RO_PI(value)
        }
    }

    override fun write_80jdkLs(value: RelayOptions?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeRelayOptions.write_80jdkLs(value, buf)
        }
    }
}
