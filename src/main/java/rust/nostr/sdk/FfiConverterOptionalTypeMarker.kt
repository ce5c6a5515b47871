/*
 * Serializes a nullable Marker as one tag byte, 0 for null or 1 for a value, followed by the
 * Marker bytes only when a value exists.
 */
package rust.nostr.sdk

object FfiConverterOptionalTypeMarker: FfiConverterRustBuffer<Marker?> {
    override fun read(buf: ByteBuffer): Marker? {
        // Any nonzero tag is read as present, not only 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeMarker.read(buf)
    }

    override fun allocationSize(value: Marker?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeMarker.allocationSize(value)
        }
    }

    override fun write(value: Marker?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeMarker.write(value, buf)
        }
    }
}
