/*
 * Converts a nullable EventId to and from a RustBuffer. A leading byte marks absence with 0 or
 * presence with 1, and only after a 1 does the EventId encoding follow.
 */
package rust.nostr.sdk

internal object FfiConverterOptionalTypeEventId: FfiConverterRustBuffer<EventId?> {
    override fun read(buf: ByteBuffer): EventId? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeEventId.read(buf)
    }

    override fun allocationSize(value: EventId?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The size counts one tag byte plus the EventId payload.
            return 1UL + FfiConverterTypeEventId.allocationSize(value)
        }
    }

    override fun write(value: EventId?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeEventId.write(value, buf)
        }
    }
}
