/*
 * Lets a RelayOptions? be passed through a buffer: write emits flag 0 or 1, and read checks that
 * flag before handing the rest to FfiConverterTypeRelayOptions.
 */
package rust.nostr.sdk

object FfiConverterOptionalTypeRelayOptions: FfiConverterRustBuffer<RelayOptions?> {
    override fun read(buf: ByteBuffer): RelayOptions? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRelayOptions.read(buf)
    }

    override fun allocationSize(value: RelayOptions?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The size is the flag byte plus the options' own size.
            return 1UL + FfiConverterTypeRelayOptions.allocationSize(value)
        }
    }

    override fun write(value: RelayOptions?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeRelayOptions.write(value, buf)
        }
    }
}
