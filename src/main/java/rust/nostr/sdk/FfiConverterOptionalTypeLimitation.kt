/*
 * Adds null support to the Limitation conversion with one marker byte, 0 meaning null, then the
 * Limitation data when the marker is 1.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeLimitation: FfiConverterRustBuffer<Limitation?> {
    override fun read(buf: ByteBuffer): Limitation? {
        // Reading the marker advances the buffer by one byte before the inner read starts.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLimitation.read(buf)
    }

    override fun allocationSize(value: Limitation?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeLimitation.allocationSize(value)
        }
    }

    override fun write(value: Limitation?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLimitation.write(value, buf)
        }
    }
}
