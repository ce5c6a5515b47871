/*
 * Converts a list of EventId to and from a buffer laid out as a 4-byte count, then each element in
 * list order.
 */
package rust.nostr.sdk

object FfiConverterSequenceTypeEventId: FfiConverterRustBuffer<List<EventId>> {
    override fun read(buf: ByteBuffer): List<EventId> {
        val len = buf.getInt()
        return List<EventId>(len) { FfiConverterTypeEventId.read(buf) }
    }

    override fun allocationSize(value: List<EventId>): ULong {
        // An empty list needs exactly these 4 bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeEventId.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<EventId>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeEventId.write(it, buf) }
    }
}
