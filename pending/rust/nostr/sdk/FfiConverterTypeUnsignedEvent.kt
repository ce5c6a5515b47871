package rust.nostr.sdk

import com.sun.jna.Pointer

object FfiConverterTypeUnsignedEvent: FfiConverter<UnsignedEvent, Pointer> {
    override fun lower(value: UnsignedEvent): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): UnsignedEvent = UnsignedEvent(value)

    override fun read(buf: ByteBuffer): UnsignedEvent {
        // Pointers are serialized as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Must stay 8 to match the one Long that write emits and read consumes.
     */
    override fun allocationSize(value: UnsignedEvent) = 8uL

    override fun write(value: UnsignedEvent, buf: ByteBuffer) {
        // Pointers are serialized as 8-byte values.
        buf.putLong(lower(value).toLong())
    }
}
