/*
 * Reads and writes a nullable LiveEventStatus by putting a 0 or 1 byte before the optional
 * LiveEventStatus payload.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeLiveEventStatus: FfiConverterRustBuffer<LiveEventStatus?> {
    override fun read(buf: ByteBuffer): LiveEventStatus? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLiveEventStatus.read(buf)
    }

    override fun allocationSize(value: LiveEventStatus?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeLiveEventStatus.allocationSize(value)
        }
    }

    override fun write(value: LiveEventStatus?, buf: ByteBuffer) {
        // Null writes only the 0 byte, so the matching read returns null without calling the inner
        // converter.
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLiveEventStatus.write(value, buf)
        }
    }
}
