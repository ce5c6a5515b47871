/*
 * Maps a nullable TagClientAddress to and from a RustBuffer by putting a presence byte (0 for
 * null, 1 for present) ahead of the FfiConverterTypeTagClientAddress encoding.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeTagClientAddress: FfiConverterRustBuffer<TagClientAddress?> {
    override fun read(buf: ByteBuffer): TagClientAddress? {
        // The flag byte is consumed here in both cases, so the inner read starts at the payload.
        if (buf.get() == 0.toByte()) {
            return null
        }
        return FfiConverterTypeTagClientAddress.read(buf)
    }

    override fun allocationSize(value: TagClientAddress?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTagClientAddress.allocationSize(value)
        }
    }

    override fun write(value: TagClientAddress?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0.toByte())
        } else {
            buf.put(1.toByte())
            FfiConverterTypeTagClientAddress.write(value, buf)
        }
    }
}
