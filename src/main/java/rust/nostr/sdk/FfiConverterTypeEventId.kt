/*
 * Maps EventId objects to native pointers and back, carrying each pointer through a byte buffer as
 * a single long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeEventId: FfiConverter<EventId, Pointer> {
    override fun lower(value: EventId): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): EventId = EventId(value)

    override fun read(buf: ByteBuffer): EventId = lift(toPointer(buf.getLong()))

    /**
     * Matches the one putLong in write.
     */
    override fun allocationSize(value: EventId): ULong = 8UL

    override fun write(value: EventId, buf: ByteBuffer) {
        buf.putLong(toLong(lower(value)))
    }
}
