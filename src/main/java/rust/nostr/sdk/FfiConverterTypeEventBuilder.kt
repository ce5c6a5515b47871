/*
 * Moves EventBuilder across the boundary by pointer only. Write lowers it and stores the address
 * as a long, and read turns a long back into a pointer and lifts it.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeEventBuilder: FfiConverter<EventBuilder, Pointer> {
    override fun lower(value: EventBuilder): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): EventBuilder {
        return EventBuilder(value)
    }

    override fun read(buf: ByteBuffer): EventBuilder {
        // Pointers are stored as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Fixed at 8 to match the single long that write emits.
     */
    override fun allocationSize(value: EventBuilder) = 8UL

    override fun write(value: EventBuilder, buf: ByteBuffer) {
        // Pointers are stored as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
