/*
 * Passes Event as a native pointer that takes exactly 8 bytes in a buffer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeEvent: FfiConverter<Event, Pointer> {
    /**
     * Lowering hands over the pointer from uniffiClonePointer and does not serialize any of the
     * event's fields.
     */
    override fun lower(value: Event): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Event {
        return Event(value)
    }

    override fun read(buf: ByteBuffer): Event {
        // Pointers are stored as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Constant because only the pointer is stored, whatever the event contains.
     */
    override fun allocationSize(value: Event) = 8UL

    override fun write(value: Event, buf: ByteBuffer) {
        // Pointers are stored as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
