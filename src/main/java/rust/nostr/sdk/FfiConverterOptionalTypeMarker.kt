package rust.nostr.sdk

object FfiConverterOptionalTypeMarker: FfiConverterRustBuffer<Marker?> {
    override fun read_Gx2_wvY(buf: ByteBuffer): Marker? {
        // A zero tag byte means null. Any other value counts as present, and the Marker payload
        // follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeMarker.read_Gx2_wvY(buf)
    }

    override fun allocationSize_I7RO_PI(value: Marker?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeMarker.allocationSize_I7RO_PI(value)
        }
    }

    override fun write_80jdkLs(value: Marker?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeMarker.write_80jdkLs(value, buf)
        }
    }
}
