/*
 * Moves a nullable RelayMetadata through a buffer with a one-byte presence flag ahead of the value
 * written by FfiConverterTypeRelayMetadata.
 */
package rust.nostr.sdk

object FfiConverterOptionalTypeRelayMetadata: FfiConverterRustBuffer<RelayMetadata?> {
    override fun read(buf: ByteBuffer): RelayMetadata? {
        // A zero tag ends the read at once, so nothing after the flag belongs to this value.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRelayMetadata.read(buf)
    }

    override fun allocationSize(value: RelayMetadata?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeRelayMetadata.allocationSize(value)
        }
    }

    override fun write(value: RelayMetadata?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeRelayMetadata.write(value, buf)
        }
    }
}
