/*
 * Converts EventStream objects to native pointers and back; buffer writes store the lowered
 * pointer as a long, and reads wrap that long's pointer in a new EventStream.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeEventStream : FfiConverter<EventStream, Pointer> {
    override fun lower(value: EventStream): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): EventStream = EventStream(value)

    override fun read(buf: ByteBuffer): EventStream = lift(toPointer(buf.getLong()))

    override fun allocationSize(value: EventStream): ULong = 8UL

    override fun write(value: EventStream, buf: ByteBuffer) {
        buf.putLong(toLong(lower(value)))
    }
}
