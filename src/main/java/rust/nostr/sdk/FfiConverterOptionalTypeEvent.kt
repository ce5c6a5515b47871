/*
 * Passes an optional Event through a RustBuffer as a presence byte, then the Event's own encoding
 * from FfiConverterTypeEvent when the byte is 1.
 */
package rust.nostr.sdk

internal object FfiConverterOptionalTypeEvent: FfiConverterRustBuffer<Event?> {
    override fun read(buf: ByteBuffer): Event? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeEvent.read(buf)
    }

    override fun allocationSize(value: Event?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeEvent.allocationSize(value)
        }
    }

    override fun write(value: Event?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // Writing 1 before the Event lets read distinguish it from null.
            buf.put(1)
            FfiConverterTypeEvent.write(value, buf)
        }
    }
}
