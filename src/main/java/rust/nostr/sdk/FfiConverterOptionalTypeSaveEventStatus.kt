/*
 * Serializes a nullable SaveEventStatus as a one-byte presence flag (0 for null, 1 for present),
 * followed by the FfiConverterTypeSaveEventStatus encoding only when a value is present.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeSaveEventStatus: FfiConverterRustBuffer<SaveEventStatus?> {
    override fun read(buf: ByteBuffer): SaveEventStatus? {
        // Only a flag of exactly 0 means null; any other byte falls through to reading a payload.
        if (buf.get() == 0.toByte()) {
            return null
        }
        return FfiConverterTypeSaveEventStatus.read(buf)
    }

    override fun allocationSize(value: SaveEventStatus?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeSaveEventStatus.allocationSize(value)
        }
    }

    override fun write(value: SaveEventStatus?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0.toByte())
        } else {
            buf.put(1.toByte())
            FfiConverterTypeSaveEventStatus.write(value, buf)
        }
    }
}
