/*
 * Converts Events objects to native pointers and back, storing each pointer in a buffer as one
 * long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeEvents: FfiConverter<Events, Pointer> {
    override fun lower(value: Events): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Events = Events(value)

    override fun read(buf: ByteBuffer): Events = lift(toPointer(buf.getLong()))

    /**
     * Eight bytes, the width of that long.
     */
    override fun allocationSize(value: Events): ULong = 8UL

    override fun write(value: Events, buf: ByteBuffer) {
        buf.putLong(toLong(lower(value)))
    }
}
