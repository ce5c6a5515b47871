/*
 * Lets a nullable list of EventId cross in a buffer. A single tag byte decides whether
 * FfiConverterSequenceTypeEventId runs at all; read consumes that byte before anything else.
 */
package rust.nostr.sdk

object FfiConverterOptionalSequenceTypeEventId: FfiConverterRustBuffer<List<EventId>?> {
    override fun read(buf: ByteBuffer): List<EventId>? {
        // When the tag is 0 nothing past the tag is consumed, so the next field starts right after
        // it.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeEventId.read(buf)
    }

    override fun allocationSize(value: List<EventId>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeEventId.allocationSize(value)
        }
    }

    override fun write(value: List<EventId>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeEventId.write(value, buf)
        }
    }
}
