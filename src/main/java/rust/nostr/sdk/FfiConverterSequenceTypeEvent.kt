/*
 * Encodes a list of Event as a 4-byte count and then each event's encoding, decoded back one event
 * per index.
 */
package rust.nostr.sdk

object FfiConverterSequenceTypeEvent: FfiConverterRustBuffer<List<Event>> {
    override fun read(buf: ByteBuffer): List<Event> {
        val len = buf.getInt()
        // Each call to FfiConverterTypeEvent.read advances buf past one event, so order of
        // construction matters.
        return List<Event>(len) { FfiConverterTypeEvent.read(buf) }
    }

    override fun allocationSize(value: List<Event>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeEvent.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Event>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeEvent.write(it, buf) }
    }
}
